/*
 * Blood pressure record from the Kit. convert() builds the outward BloodPressureData, dated and
 * timestamped by the start time, and drops the end time.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 血压数据
 */
@KitDataSample(id = KitDataSample.BLOOD_PRESSURE)
public class InnerBloodPressureData extends InnerDeviceBasicData {
    private int systolic;
    private int diastolic;
    private int pulse;

    /**
     * ResponseConverter looks this method up by name with no arguments, so renaming it or adding
     * parameters breaks conversion.
     */
    public BloodPressureData convert() {
        BloodPressureData data = new BloodPressureData();
        data.setDate(getDate());
        data.setTimeStamp(getDataStartTime());
        data.setSystolic(systolic);
        data.setDiastolic(diastolic);
        data.setPulse(pulse);
        return data;
    }
}
