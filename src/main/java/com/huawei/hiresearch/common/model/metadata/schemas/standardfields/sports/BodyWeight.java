/*
 * Immutable body-weight measure in the standard_bodymeasure group. Its Builder takes the required
 * MassUnitValue, and build() hands the builder to the private constructor, which lets Measure read
 * it before copying the weight. HwUserBasicInfo stores a user's weight as this type.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * 体重
 */
public class BodyWeight extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BodyWeight");

    private MassUnitValue<?> bodyWeight;

    private BodyWeight(Builder builder) {
        super(builder);
        this.bodyWeight = builder.bodyWeight;
    }

    public MassUnitValue<?> getBodyWeight() {
        return bodyWeight;
    }

    /**
     * fastjson leaves this out of its output, and every instance returns the same SchemaId
     * constant.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<BodyWeight, Builder> {
        private MassUnitValue<?> bodyWeight;

        public Builder(@NonNull MassUnitValue<?> bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        @Override
        public BodyWeight build() {
            return new BodyWeight(this);
        }
    }
}
