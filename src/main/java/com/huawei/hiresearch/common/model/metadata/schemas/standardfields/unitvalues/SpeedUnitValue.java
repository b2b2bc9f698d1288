/*
 * Pairs a Double magnitude with a SpeedUnit by fixing UnitValue's type arguments, and both are
 * forwarded unchanged to UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.SpeedUnit;

/**
 * 速度
 */
public class SpeedUnitValue extends UnitValue<Double, SpeedUnit> {

    public SpeedUnitValue(Double value, SpeedUnit unit) {
        super(value, unit);
    }
}
