/*
 * Static helper with no instances that wraps a sample type and a DataQuery's start and end times
 * into a HiHealthDataQuery.
 */
package com.huawei.hiresearch.sensor.service.query;

import com.huawei.hihealth.HiHealthDataQuery;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;

/**
 * 根据查询条件构建Kit的查询对象
 */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    public static HiHealthDataQuery build(int sampleType, DataQuery query) {
        return new HiHealthDataQuery(sampleType, query.getStartTime(), query.getEndTime());
    }
}
