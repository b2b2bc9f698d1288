/*
 * Kit record of steps for one span; mergeSportSumData adds up the steps of all spans that start on
 * one day.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一段时间的步数
 */
@KitDataSample(id = KitDataSample.STEP)
public class InnerStep extends InnerDeviceBasicData {
    private int steps;

    public int getSteps() {
        return steps;
    }
}
