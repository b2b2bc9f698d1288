/*
 * The device-side source of raw packets, started and stopped by the session.
 */
package com.study.vascular.core.detect;

public interface DeviceController {

    // 传入一个监听器来获取原始数据
    void setRawDataListener(RawDataListener listener);

    void start();

    void stop();
}
