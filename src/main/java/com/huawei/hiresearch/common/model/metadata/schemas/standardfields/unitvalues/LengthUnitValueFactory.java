/*
 * Static factory that infers T from the value, so newUnitValue(1.75, METER) gives a
 * LengthUnitValue<Double> without writing the type argument.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

/**
 * 长度值工厂：数值保持传入的类型
 */
public final class LengthUnitValueFactory {

    private LengthUnitValueFactory() {
    }

    public static <T extends Number> LengthUnitValue<T> newUnitValue(T value, LengthUnit unit) {
        return new LengthUnitValue<>(value, unit);
    }
}
