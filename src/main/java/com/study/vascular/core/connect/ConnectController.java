/*
 * Operation set shared by the device connectors and the data-center-aware controllers:
 * authorization check, scanning, removal, auto-connect by address and direct connect with a state
 * listener.
 */
package com.study.vascular.core.connect;

public interface ConnectController {
    /**
     * 检测授权
     */
    void checkAuth(AuthCallback callback);

    /**
     * 停止扫描
     */
    void stopScan();

    /**
     * 开始扫描
     */
    void startScan(ScanCallback callback);

    /**
     * 移除设备
     *
     * @param deviceIdentifier 设备标识：地址或id
     */
    void removeDevice(String deviceIdentifier, ResultCallback callback);

    /**
     * 自动连接
     */
    void autoConnect(String address);

    /**
     * 连接设备
     */
    void connect(BltDevice device, DeviceStateListener callback);

}
