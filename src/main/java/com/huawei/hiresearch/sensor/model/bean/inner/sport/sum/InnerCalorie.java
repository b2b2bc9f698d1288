/*
 * Kit record of calories for one span; mergeSportSumData adds every record of a day into that
 * day's total.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一段时间消耗的卡路里
 */
@KitDataSample(id = KitDataSample.CALORIE)
public class InnerCalorie extends InnerDeviceBasicData {
    private int calories;

    public int getCalories() {
        return calories;
    }
}
