/*
 * Kit record of distance for one span; mergeSportSumData adds up all spans that start on the same
 * day.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一段时间的距离，米
 */
@KitDataSample(id = KitDataSample.DISTANCE)
public class InnerDistance extends InnerDeviceBasicData {
    private int distance;

    public int getDistance() {
        return distance;
    }
}
