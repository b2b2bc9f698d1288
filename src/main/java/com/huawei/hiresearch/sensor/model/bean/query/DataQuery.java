/*
 * Immutable query time range in milliseconds. QueryBuilder passes both ends on unchanged, and
 * nothing checks that start comes before end.
 */
package com.huawei.hiresearch.sensor.model.bean.query;

/**
 * 查询条件：开始时间、结束时间（毫秒）
 */
public class DataQuery {
    private final long startTime;

    private final long endTime;

    public DataQuery(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
