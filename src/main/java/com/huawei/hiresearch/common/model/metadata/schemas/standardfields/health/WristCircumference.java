/*
 * Immutable wrist-circumference measure in the standard_bodymeasure schema group. Builder takes
 * the required LengthUnitValue, and build() hands the builder to the private constructor, which
 * lets Measure read it and then copies the length. The value keeps whatever number type and
 * LengthUnit the caller chose, such as an Integer in CENTIMETER.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * 腕围
 */
public class WristCircumference extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "WristCircumference");

    private LengthUnitValue<?> wristCircumference;

    private WristCircumference(Builder builder) {
        super(builder);
        this.wristCircumference = builder.wristCircumference;
    }

    public LengthUnitValue<?> getWristCircumference() {
        return wristCircumference;
    }

    /**
     * fastjson leaves this out of its output, and every instance returns the same constant.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<WristCircumference, Builder> {
        private LengthUnitValue<?> wristCircumference;

        public Builder(@NonNull LengthUnitValue<?> wristCircumference) {
            this.wristCircumference = wristCircumference;
        }

        @Override
        public WristCircumference build() {
            return new WristCircumference(this);
        }
    }
}
