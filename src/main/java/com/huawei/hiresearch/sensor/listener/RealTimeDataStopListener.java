/*
 * Callback for stopping a real-time read: success, or the inherited coded error.
 */
package com.huawei.hiresearch.sensor.listener;

/**
 * 实时数据停止读取回调
 */
public interface RealTimeDataStopListener extends RealTimeListener {
    void onSuccess();
}
