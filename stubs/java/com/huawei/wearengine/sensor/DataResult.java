package com.huawei.wearengine.sensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a sensor reading (the engine can't be had): a() values, b() its channels' readings,
 * c() the channel, d() the time, e() the sensor.
 */
public class DataResult {
    private final Sensor sensor;
    private final long time;
    private final int channel;
    private final float[] values;
    private final List<DataResult> channels = new ArrayList<>();

    public DataResult(Sensor sensor, long time, int channel, float[] values) {
        this.sensor = sensor;
        this.time = time;
        this.channel = channel;
        this.values = values;
    }

    public float[] a() {
        return values;
    }

    public List<DataResult> b() {
        return channels;
    }

    public int c() {
        return channel;
    }

    public long d() {
        return time;
    }

    public Sensor e() {
        return sensor;
    }
}
