/*
 * Pairs a Double reading with a TemperatureUnit by fixing UnitValue's type arguments, and the
 * constructor forwards both to UnitValue unchanged.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;

/**
 * 温度
 */
public class TemperatureUnitValue extends UnitValue<Double, TemperatureUnit> {

    public TemperatureUnitValue(Double value, TemperatureUnit unit) {
        super(value, unit);
    }
}
