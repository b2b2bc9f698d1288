/*
 * Heart-rate value whose number type T is chosen by the caller, so an Integer 72 stays an Integer,
 * while the unit must be a HeartRateUnit.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit;

/**
 * 心率
 *
 * @param <T> 数值类型，保持调用方给的类型（Integer、Float、Double）
 */
public class HeartRateUnitValue<T extends Number> extends UnitValue<T, HeartRateUnit> {

    public HeartRateUnitValue(T value, HeartRateUnit unit) {
        super(value, unit);
    }
}
