/*
 * Pairs a Double amount with a KcalUnit by fixing UnitValue's type arguments, and both values go
 * to UnitValue unchanged.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;

/**
 * 热量
 */
public class KcalUnitValue extends UnitValue<Double, KcalUnit> {

    public KcalUnitValue(Double value, KcalUnit unit) {
        super(value, unit);
    }
}
