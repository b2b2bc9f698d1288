package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * 单次骑行
 */
@KitDataSample(id = KitDataSample.RIDE)
public class InnerRideData extends InnerSingleSportData {
}
