/*
 * Kit record of one mean blood oxygen value; mergeSpo2Data writes it into the InnerSpo2Data of its
 * start day.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一天的平均血氧
 */
@KitDataSample(id = KitDataSample.SPO2_MEAN)
public class InnerMeanSpo2Data extends InnerDeviceBasicData {
    private int meanSpo2;

    public int getMeanSpo2() {
        return meanSpo2;
    }
}
