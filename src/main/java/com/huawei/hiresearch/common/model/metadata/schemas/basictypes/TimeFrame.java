/*
 * Holds either a time range, with a start and an end, or a single point in time, and tags it with
 * the standard_basictypes/TimeFrame schema id. Each constructor fills only its own fields, so the
 * getters return boxed Longs that may be null. Callers must check which form is present.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * 代表一个时间范围。含startTime、endTime
 */
public class TimeFrame implements SchemaSupport {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_basictypes", "TimeFrame");

    /**
     * start timestamp
     */
    private Long startTime;
    /**
     * end timestamp
     */
    private Long endTime;
    /**
     * single point timestamp
     */
    private Long timestamp;


    /**
     * Range form: timestamp is left null.
     */
    public TimeFrame(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Point form: startTime and endTime are left null.
     */
    public TimeFrame(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * The serialize=false flag keeps the schema id out of JSON, so only the time fields appear.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}
