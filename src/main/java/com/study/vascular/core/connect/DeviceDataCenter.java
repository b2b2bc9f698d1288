/*
 * Device bookkeeping contract: keeps the known devices and the last one, and receives scan,
 * discovery and connection events without talking to a connector itself.
 */
package com.study.vascular.core.connect;

import java.util.List;

/**
 * @description: 对设备相关的统计处理回调处理接口(不负责和具体控制器交互)
 */
public interface DeviceDataCenter {
    BltDevice getLastDevice();

    void removeFromLocal(BltDevice device);

    void onScanFinished(String address, boolean scanFound);

    void onConnectRequested(String address);

    void onDeviceDiscovered();

    void onConnected(BltDevice device);

    void onDeviceStateChanged(BltDevice device);

    boolean isConnectingOrConnected();

    List<BltDevice> getDevices();

    void clearDevices();
}
