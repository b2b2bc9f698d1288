/*
 * Kit record of one lowest blood oxygen value; mergeSpo2Data writes it into the InnerSpo2Data of
 * its start day.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一天的最低血氧
 */
@KitDataSample(id = KitDataSample.SPO2_MIN)
public class InnerMinSpo2Data extends InnerDeviceBasicData {
    private int minSpo2;

    public int getMinSpo2() {
        return minSpo2;
    }
}
