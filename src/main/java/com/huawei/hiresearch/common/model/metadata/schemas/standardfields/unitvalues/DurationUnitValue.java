/*
 * Pairs a Double with any Unit implementation, because the unit type argument is the base Unit
 * interface rather than one unit enum.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;

/**
 * 时长
 */
public class DurationUnitValue extends UnitValue<Double, Unit> {

    public DurationUnitValue(Double value, Unit unit) {
        super(value, unit);
    }
}
