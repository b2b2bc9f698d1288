/*
 * Carries a distance covered during exercise as a Measure: a length value plus an optional
 * statistical time span. The nested Builder requires the length, and the span can be added by a
 * setter. Its build() passes the builder to the private constructor, which hands it to the Measure
 * base before copying both fields. fastjson writes the enum through its toString() and does not
 * write the schema identifier at all.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * Distance
 * 运动距离
 *
 */
public class Distance extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata","Distance");

    private LengthUnitValue distance;
    /**
     * Makes fastjson write the enum through toString() rather than its constant name, so the JSON
     * text depends on how DescriptiveStatisticDenominator implements toString().
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    private Distance(Builder builder) {
        super(builder);
        this.distance = builder.distance;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }
    public LengthUnitValue getDistance() {
        return distance;
    }
    /**
     * 描述统计的时间跨度，具体描述参见DescriptiveStatisticDenominator对象的javadoc
     */
    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    /**
     * fastjson skips this getter, so the schema is known only from the constant.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
    public static class Builder extends Measure.Builder<Distance,Builder>{
        private LengthUnitValue distance;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        public Builder(@NonNull LengthUnitValue distance) {
            this.distance = distance;
        }

        public Builder setDistance(LengthUnitValue distance) {
            this.distance = distance;
            return this;
        }

        public Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        /**
         * Returns a new Distance on each call, copying the builder's current fields.
         */
        @Override
        public Distance build() {
            return new Distance(this);
        }
    }
}
