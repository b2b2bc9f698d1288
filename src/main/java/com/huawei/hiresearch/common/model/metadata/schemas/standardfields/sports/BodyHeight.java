/*
 * Immutable body-height measure in the standard_bodymeasure group. Its Builder takes the required
 * LengthUnitValue, and build() hands the builder to the private constructor, which lets Measure
 * read it before copying the height. HwUserBasicInfo stores a user's height as this type.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * 身高
 */
public class BodyHeight extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BodyHeight");

    private LengthUnitValue<?> bodyHeight;

    private BodyHeight(Builder builder) {
        super(builder);
        this.bodyHeight = builder.bodyHeight;
    }

    public LengthUnitValue<?> getBodyHeight() {
        return bodyHeight;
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

    public static class Builder extends Measure.Builder<BodyHeight, Builder> {
        private LengthUnitValue<?> bodyHeight;

        public Builder(@NonNull LengthUnitValue<?> bodyHeight) {
            this.bodyHeight = bodyHeight;
        }

        @Override
        public BodyHeight build() {
            return new BodyHeight(this);
        }
    }
}
