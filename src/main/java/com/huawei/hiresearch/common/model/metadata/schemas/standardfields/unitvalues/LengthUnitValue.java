/*
 * Length value whose number type T is chosen by the caller, so an Integer 170 stays an Integer,
 * paired with a LengthUnit such as CENTIMETER.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

/**
 * 长度
 *
 * @param <T> 数值类型，保持调用方给的类型（Integer、Float、Double）
 */
public class LengthUnitValue<T extends Number> extends UnitValue<T, LengthUnit> {

    public LengthUnitValue(T value, LengthUnit unit) {
        super(value, unit);
    }
}
