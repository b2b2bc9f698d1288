package com.huawei.wearengine.sensor;

/**
 * Stand-in for the wear engine's sensor stop callback (the engine can't be had): the result code.
 */
public interface b_2 {
    void a(int resultCode);
}
