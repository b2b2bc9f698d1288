/*
 * Pairs a muscle mass value with a body location as a plain mutable bean. It has a no-argument
 * constructor, an all-fields constructor, and getters and setters. Unlike the Measure types in
 * this package, it has no builder and no schema identifier.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * 肌肉状态的各肢肉量实体
 *
 */
public class BodyMuscle {
    /**
     * 肌肉量
     */
    private MassUnitValue massUnitValue;
    /**
     * 身体部位
     */
    private BodyLocation bodyLocation;

    /**
     * Leaves both fields null until the setters are called.
     */
    public BodyMuscle() {
    }

    /**
     * Stores both arguments as given, with no null check.
     */
    public BodyMuscle(MassUnitValue massUnitValue, BodyLocation bodyLocation) {
        this.massUnitValue = massUnitValue;
        this.bodyLocation = bodyLocation;
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public void setBodyLocation(BodyLocation bodyLocation) {
        this.bodyLocation = bodyLocation;
    }

    public MassUnitValue getMassUnitValue() {
        return massUnitValue;
    }

    public void setMassUnitValue(MassUnitValue massUnitValue) {
        this.massUnitValue = massUnitValue;
    }
}
