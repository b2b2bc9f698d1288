/*
 * Pairs a Double reading with a BloodGlucoseUnit by fixing UnitValue's type arguments, and the
 * constructor forwards both unchanged to UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;

/**
 * 血糖值
 */
public class BloodGlucoseUnitValue extends UnitValue<Double, BloodGlucoseUnit> {

    public BloodGlucoseUnitValue(Double value, BloodGlucoseUnit unit) {
        super(value, unit);
    }
}
