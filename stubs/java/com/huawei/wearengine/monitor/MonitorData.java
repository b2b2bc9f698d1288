package com.huawei.wearengine.monitor;

/**
 * Stand-in for a wear engine monitor value (the engine can't be had): a() gives it, for the
 * connection 2 connected and 3 not, for the wear state 1 worn and 0 not.
 */
public class MonitorData {
    private final int value;

    public MonitorData(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }
}
