/*
 * Do-nothing DataCenterController that DevicesManager installs for DEVICE_NONE and unknown types:
 * every operation is ignored, except checkAuth, which only logs, and startScan, which reports
 * onFinished at once.
 */
package com.study.vascular.core.connect;

import com.study.common.log.LogUtils;

/**
 * @description: 无效的控制器
 */
public class InvalidController implements DataCenterController {
    private InvalidController() {
    }

    static InvalidController create() {
        return new InvalidController();
    }

    @Override
    public void setDataCenter(DeviceDataCenter dataCenter) {

    }

    @Override
    public void checkAuth(AuthCallback callback) {
        LogUtils.i("InvalidController", "checkAuth");
    }

    @Override
    public void stopScan() {

    }

    @Override
    public void startScan(ScanCallback callback) {
        // Ends the scan immediately so a caller waiting for completion gets its callback; a null
        // callback throws here.
        callback.onFinished();
    }

    @Override
    public void connect(BltDevice device, DeviceStateListener callback) {

    }

    @Override
    public void autoConnect(String address) {

    }

    @Override
    public void removeDevice(String deviceIdentifier, ResultCallback callback) {

    }
}
