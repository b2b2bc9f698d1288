package com.huawei.wearengine.sensor;

/**
 * Stand-in for the wear engine's sensor data callback (the engine can't be had): a result code
 * (0 for data) and a reading.
 */
public interface a_2 {
    void a(int resultCode, DataResult result);
}
