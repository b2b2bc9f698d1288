/*
 * Adds a start and an end timestamp to the daily record. Both default to 0, and nothing checks
 * that the end is not before the start.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * 有起止时间的数据
 */
public class BaseDurationData extends BaseData {
    /**
     * 开始时间戳
     */
    private long startTime;

    /**
     * 结束时间戳
     */
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
