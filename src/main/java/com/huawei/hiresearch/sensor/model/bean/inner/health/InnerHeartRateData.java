/*
 * Heart rate record from the Kit. convert() passes the maximum, minimum and resting rates to the
 * HeartRateData constructor.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 心率数据：最大、最小、静息心率
 */
@KitDataSample(id = KitDataSample.HEART_RATE)
public class InnerHeartRateData extends InnerDeviceBasicData {
    private int maxHeartRate;
    private int minHeartRate;
    private float restHeartRate;

    public HeartRateData convert() {
        HeartRateData data = new HeartRateData(maxHeartRate, minHeartRate, restHeartRate);
        // Unlike blood pressure, neither time is copied; only the day of the start time is set.
        data.setDate(getDate());
        return data;
    }
}
