/*
 * Base for Kit records: fastjson maps the JSON keys startTime and endTime to the two time fields,
 * and getDate turns the start time into a day key.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.utli.DateUtil;

/**
 * Kit 返回的一条数据：开始、结束时间（毫秒）
 */
public abstract class InnerDeviceBasicData {
    @JSONField(name = "startTime")
    private long dataStartTime;

    @JSONField(name = "endTime")
    private long dataEndTime;

    public long getDataStartTime() {
        return dataStartTime;
    }

    public void setDataStartTime(long dataStartTime) {
        this.dataStartTime = dataStartTime;
    }

    public long getDataEndTime() {
        return dataEndTime;
    }

    /**
     * 开始时间所在的日期，例如 20200131
     */
    public int getDate() {
        // A record that spans midnight counts for the day it began.
        return DateUtil.getIntDateFromTimeStamp(dataStartTime);
    }
}
