/*
 * Kit record of one highest blood oxygen value; mergeSpo2Data writes it into the InnerSpo2Data of
 * its start day.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一天的最高血氧
 */
@KitDataSample(id = KitDataSample.SPO2_MAX)
public class InnerMaxSpo2Data extends InnerDeviceBasicData {
    private int maxSpo2;

    public int getMaxSpo2() {
        return maxSpo2;
    }
}
