/*
 * Blood sugar record from the Kit, with one float per time slot of the day. convert() copies all
 * eight slots into BloodSugarData and sets only the day of the start time, with no timestamp.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.bloodsugar;

import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一天各时段的血糖，mmol/L
 */
@KitDataSample(id = KitDataSample.BLOOD_SUGAR)
public class InnerBloodSugarData extends InnerDeviceBasicData {
    private float beforeBreakfast;
    private float afterBreakfast;
    private float beforeLunch;
    private float afterLunch;
    private float beforeDinner;
    private float afterDinner;
    private float beforeSleep;
    private float earlyMorning;

    /**
     * ResponseConverter invokes this by reflection, so its name and empty parameter list must not
     * change.
     */
    public BloodSugarData convert() {
        BloodSugarData data = new BloodSugarData();
        data.setDate(getDate());
        data.setBeforeBreakfast(beforeBreakfast);
        data.setAfterBreakfast(afterBreakfast);
        data.setBeforeLunch(beforeLunch);
        data.setAfterLunch(afterLunch);
        data.setBeforeDinner(beforeDinner);
        data.setAfterDinner(afterDinner);
        data.setBeforeSleep(beforeSleep);
        data.setEarlyMorning(earlyMorning);
        return data;
    }
}
