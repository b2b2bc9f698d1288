/*
 * Mass value whose number type T is chosen by the caller, so a Float 62.5f stays a Float, paired
 * with a MassUnit such as KILOGRAM.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

/**
 * 质量
 *
 * @param <T> 数值类型，保持调用方给的类型（Integer、Float、Double）
 */
public class MassUnitValue<T extends Number> extends UnitValue<T, MassUnit> {

    public MassUnitValue(T value, MassUnit unit) {
        super(value, unit);
    }
}
