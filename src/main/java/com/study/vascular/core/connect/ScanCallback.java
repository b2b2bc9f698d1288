/*
 * Callback for scan results: found devices one at a time, plus success, completion and error
 * signals.
 */
package com.study.vascular.core.connect;

/**
 * 扫描回调接口
 */
public interface ScanCallback {
    /**
     * 扫描过程中发现设备回调
     *
     * @param device 发现的设备
     */
    void onDeviceFound(BltDevice device);

    /**
     * 扫描完成回调
     */
    void onFinished();

    void onError(int errorCode, String errorMsg);

    void onScanSuccess(String deviceId);
}
