/*
 * Kit record of one last blood oxygen reading; mergeSpo2Data writes it into the InnerSpo2Data of
 * its start day.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一天最后一次的血氧
 */
@KitDataSample(id = KitDataSample.SPO2_LAST)
public class InnerLastSpo2Data extends InnerDeviceBasicData {
    private int lastSpo2;

    public int getLastSpo2() {
        return lastSpo2;
    }
}
