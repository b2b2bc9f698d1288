/*
 * Pairs a Double magnitude with an AngularVelocityUnit by fixing UnitValue's type arguments, and
 * both constructor arguments go straight to UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.AngularVelocityUnit;

/**
 * 角速度
 */
public class AngularVelocityUnitValue extends UnitValue<Double, AngularVelocityUnit> {

    public AngularVelocityUnitValue(Double value, AngularVelocityUnit unit) {
        super(value, unit);
    }
}
