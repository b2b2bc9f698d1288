/*
 * Pairs a Double reading with a VoltageUnit by fixing UnitValue's type arguments, and both values
 * pass straight to UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.VoltageUnit;

/**
 * 电压
 */
public class VoltageUnitValue extends UnitValue<Double, VoltageUnit> {

    public VoltageUnitValue(Double value, VoltageUnit unit) {
        super(value, unit);
    }
}
