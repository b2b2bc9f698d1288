/*
 * Singleton connection controller that uses a WearEngineBridge as its connector, created with this
 * controller as the bridge's event listener. A scan request becomes a direct connect attempt for
 * the given identifier. A reported connection starts the bridge's state monitoring, and setting a
 * null data center stops it. Scan-success and device-found events are held for one second on the
 * calling thread before the base class handles them.
 */
package com.study.vascular.core.connect;

import android.content.Context;

import com.study.common.log.LogUtils;

class DeviceController extends AbstractConnectController {
    private static final String TAG = "DeviceController";
    private static DeviceController instance;

    private DeviceController(Context context) {
        super(context);
    }

    /**
     * The first context creates the instance, and contexts passed on later calls are ignored.
     */
    static synchronized DeviceController getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceController(context);
        }
        return instance;
    }

    @Override
    protected DeviceConnector createController(Context context) {
        return new WearEngineBridge(context, this);
    }

    @Override
    public void setDataCenter(DeviceDataCenter dataCenter) {
        super.setDataCenter(dataCenter);
        // 如果没有注册监听，则需要停止监听
        if (dataCenter == null) {
            ((WearEngineBridge) controller).stopMonitor();
        }
    }

    @Override
    protected void scanAndConnect(String deviceId) {
        controller.autoConnect(deviceId);
    }

    @Override
    public void onScanSuccess(String failIdentify) {
        removeScanTimeout();
        super.onScanSuccess(failIdentify);
    }

    /**
     * Blocks whichever thread delivered the event for 1000 ms; an interrupt only logs and ends the
     * wait early.
     */
    private void removeScanTimeout() {
        //等待一会
        try {
            LogUtils.i(TAG, "当前线程：" + Thread.currentThread().getName());
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            LogUtils.i(TAG, "减速时发生异常中断");
        }
    }

    @Override
    public void onDeviceFound(BltDevice device) {
        removeScanTimeout();
        super.onDeviceFound(device);
    }

    @Override
    public void onConnected(BltDevice device) {
        super.onConnected(device);
        // 连接成功后开始监听连接状态
        ((WearEngineBridge) controller).beginMonitor(device);
    }

    @Override
    public void onStateChanged(BltDevice device, int errorCode) {
        // Every error code has the same outcome: the device gets state 4 and is passed to the data
        // center. The code itself is only logged, and without a data center nothing happens.
        LogUtils.i(TAG, device.getDeviceIdentify() + " onConnectFailed " + errorCode);
        if (dataCenter != null) {
            device.setDeviceConnectState(4);
            dataCenter.onDeviceStateChanged(device);
        }
    }

}
