/*
 * Holds a step count over an optional statistical time span as a Measure. The nested Builder
 * accepts the count either as a ready StepUnitValue or as a plain Integer that it wraps, and it
 * takes the span by a setter. Its build() passes the builder to the private constructor, which
 * hands it to the Measure base before copying both fields. fastjson writes the span enum through
 * toString() and does not serialize the schema identifier.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

/**
 * StepCount
 * 运动步数
 *
 */
public class StepCount extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata","StepCount");

    /**
     * 统计的步数
     */
    private StepUnitValue stepCount;
    /**
     * 描述统计的时间跨度，具体描述参见DescriptiveStatisticDenominator对象的javadoc。
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    private StepCount(Builder builder) {
        super(builder);
        this.stepCount = builder.stepCount;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public StepUnitValue getStepCount() {
        return stepCount;
    }

    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }
    /**
     * fastjson omits this getter.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<StepCount,Builder>{
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;
        private StepUnitValue stepCount;

        /**
         * Wraps the Integer in a new StepUnitValue, so the caller need not build the unit value; a
         * null Integer is passed on to StepUnitValue unchanged.
         */
        public Builder(Integer stepCount) {
            this.stepCount = new StepUnitValue(stepCount);
        }

        /**
         * Accepts a unit value built elsewhere and stores it as given.
         */
        public Builder(StepUnitValue stepCount){
            this.stepCount=stepCount;
        }

        public Builder setStepCount(StepUnitValue stepCount) {
            this.stepCount = stepCount;

            return this;
        }

        public Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        /**
         * Creates a new StepCount from the builder's current state on each call.
         */
        @Override
        public StepCount build() {
            return new StepCount(this);
        }
    }
}
