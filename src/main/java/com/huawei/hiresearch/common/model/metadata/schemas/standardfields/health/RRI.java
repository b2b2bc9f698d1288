/*
 * Immutable RR-interval measure holding one int value. It is created through Builder, whose
 * constructor takes that value and whose build() passes itself to the private constructor. The
 * schema id is fixed and left out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;

/**
 * RR间期
 */
public class RRI extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "RRI");

    /**
     * RR间期值
     */
    private int rri;

    private RRI(Builder builder) {
        super(builder);
        this.rri = builder.rri;
    }

    public int getRri() {
        return rri;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<RRI, Builder> {
        private int rri;

        /**
         * The value is a primitive int, so it cannot be null, and the constructor makes it
         * impossible to leave it unset.
         */
        public Builder(int rri) {
            this.rri = rri;
        }

        @Override
        public RRI build() {
            return new RRI(this);
        }
    }
}
