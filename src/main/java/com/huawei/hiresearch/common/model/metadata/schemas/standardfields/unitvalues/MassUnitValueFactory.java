/*
 * Static factory that infers T from the value, so newUnitValue(70, KILOGRAM) yields a
 * MassUnitValue<Integer> without naming the type.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

/**
 * 质量值工厂：数值保持传入的类型
 */
public final class MassUnitValueFactory {

    private MassUnitValueFactory() {
    }

    public static <T extends Number> MassUnitValue<T> newUnitValue(T value, MassUnit unit) {
        return new MassUnitValue<>(value, unit);
    }
}
