package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * 单次步行
 */
@KitDataSample(id = KitDataSample.WALK)
public class InnerWalkData extends InnerSingleSportData {
}
