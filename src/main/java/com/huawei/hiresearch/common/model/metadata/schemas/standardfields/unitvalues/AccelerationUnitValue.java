/*
 * Pairs a Double magnitude with an AccelerationUnit by fixing UnitValue's type arguments, and the
 * constructor passes both straight to UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.AccelerationUnit;

/**
 * 加速度
 */
public class AccelerationUnitValue extends UnitValue<Double, AccelerationUnit> {

    public AccelerationUnitValue(Double value, AccelerationUnit unit) {
        super(value, unit);
    }
}
