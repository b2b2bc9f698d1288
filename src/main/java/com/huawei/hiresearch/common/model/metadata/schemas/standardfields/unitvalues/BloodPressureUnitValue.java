/*
 * Pairs a Double with a BloodPressureUnit. The one-argument constructor fills in MM_OF_MERCURY, so
 * new BloodPressureUnitValue(120.0) is the same as passing 120.0 with that unit to the
 * two-argument form.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;

/**
 * 血压值
 */
public class BloodPressureUnitValue extends UnitValue<Double, BloodPressureUnit> {

    /**
     * 单位为 mmHg
     */
    public BloodPressureUnitValue(Double value) {
        this(value, BloodPressureUnit.MM_OF_MERCURY);
    }

    public BloodPressureUnitValue(Double value, BloodPressureUnit unit) {
        super(value, unit);
    }
}
