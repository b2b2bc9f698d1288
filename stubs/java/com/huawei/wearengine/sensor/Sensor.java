package com.huawei.wearengine.sensor;

/**
 * Stand-in for a watch sensor (the engine can't be had): a() its name, b() its type (0 ECG, 1 PPG,
 * 2 ACC, -1 other).
 */
public class Sensor {
    private final String name;

    public Sensor(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }

    public int b() {
        switch (name) {
            case "ECG":
                return 0;
            case "PPG":
                return 1;
            case "ACC":
                return 2;
            default:
                return -1;
        }
    }
}
