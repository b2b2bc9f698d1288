package com.huawei.hihealth;

/**
 * Stand-in for the health kit's data query (the health app behind the kit can't be had): a sample
 * type and a time range in milliseconds.
 */
public class HiHealthDataQuery {
    private final int sampleType;
    private final long startTime;
    private final long endTime;

    public HiHealthDataQuery(int sampleType, long startTime, long endTime) {
        this.sampleType = sampleType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getSampleType() {
        return sampleType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
