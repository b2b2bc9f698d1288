package com.study.vascular.core.detect;

/**
 * One sensor reading from the device: its type (0 ecg, 1 ppg, 2 acc), values and timestamp.
 */
public class SensorItem {

    private int type;
    private final float[] values;
    private final long timestamp;

    public SensorItem(float[] values, long timestamp) {
        this.values = values;
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float[] getValues() {
        return values;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
