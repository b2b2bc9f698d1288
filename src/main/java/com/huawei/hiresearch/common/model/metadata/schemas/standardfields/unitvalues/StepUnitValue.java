/*
 * Integer step count whose only constructor fixes the unit to STEPS_OF_UNIT, so callers never
 * choose a unit for steps.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.StepUnit;

/**
 * 步数，单位为 steps
 */
public class StepUnitValue extends UnitValue<Integer, StepUnit> {

    public StepUnitValue(Integer value) {
        super(value, StepUnit.STEPS_OF_UNIT);
    }
}
