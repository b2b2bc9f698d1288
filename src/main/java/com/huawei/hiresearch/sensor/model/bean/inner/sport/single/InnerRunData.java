package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * 单次跑步
 */
@KitDataSample(id = KitDataSample.RUN)
public class InnerRunData extends InnerSingleSportData {
}
