/*
 * Static factory that infers T from the argument and always pairs it with BEATS_PER_MINUTE, so
 * newUnitValue(72) yields a HeartRateUnitValue<Integer>.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit;

/**
 * 心率值工厂：单位固定为 beats/min，数值保持传入的类型
 */
public final class HeartRateUnitValueFactory {

    private HeartRateUnitValueFactory() {
    }

    public static <T extends Number> HeartRateUnitValue<T> newUnitValue(T value) {
        return new HeartRateUnitValue<>(value, HeartRateUnit.BEATS_PER_MINUTE);
    }
}
