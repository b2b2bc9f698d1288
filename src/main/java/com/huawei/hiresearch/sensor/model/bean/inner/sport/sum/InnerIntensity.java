/*
 * Kit record of intensity for one span; mergeSportSumData adds up the values of all spans that
 * start on one day.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一段时间的运动强度
 */
@KitDataSample(id = KitDataSample.INTENSITY)
public class InnerIntensity extends InnerDeviceBasicData {
    private int intensity;

    public int getIntensity() {
        return intensity;
    }
}
