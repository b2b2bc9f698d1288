/*
 * Shared error report that the real-time callbacks shown here extend with their own success
 * methods.
 */
package com.huawei.hiresearch.sensor.listener;

/**
 * 实时数据回调的基础接口
 */
public interface RealTimeListener {
    void onError(int errorCode, String message);
}
