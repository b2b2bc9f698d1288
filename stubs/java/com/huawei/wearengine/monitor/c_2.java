package com.huawei.wearengine.monitor;

/**
 * Stand-in for the wear engine's monitor listener (the engine can't be had): told a result code,
 * the item that changed and its new value.
 */
public interface c_2 {
    void a(int resultCode, MonitorItem item, MonitorData data);
}
