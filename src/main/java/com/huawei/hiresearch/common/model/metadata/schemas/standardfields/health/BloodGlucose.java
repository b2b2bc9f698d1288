/*
 * Blood glucose measure created only through its Builder. The reading is required up front, while
 * specimen source, meal and sleep relations, time frame and statistic are optional setters. build
 * passes the builder to the private constructor, which fills the shared fields via Measure and
 * then its own. The schema id is fixed and kept out of the JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;

/**
 * 血糖
 */
public class BloodGlucose extends Measure {
    /**
     * Places this measure under the standard_healthdata namespace with the name BloodGlucose; one
     * instance is shared by all readings.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "BloodGlucose");

    /**
     * 血糖值
     */
    private BloodGlucoseUnitValue bloodGlucose;

    /**
     * 样本来源
     */
    private SpecimenSource bloodSpecimenType;

    /**
     * 与进餐的时间关系
     */
    private TemporalRelationshipToMeal temporalRelationshipToMeal;

    /**
     * 与睡眠的时间关系
     */
    private TemporalRelationshipToSleep temporalRelationshipToSleep;

    /**
     * Private, so Builder.build is the only way to create one; super(builder) fills timeFrame and
     * descriptiveStatistic first.
     */
    private BloodGlucose(Builder builder) {
        super(builder);
        this.bloodGlucose = builder.bloodGlucose;
        this.bloodSpecimenType = builder.bloodSpecimenType;
        this.temporalRelationshipToMeal = builder.temporalRelationshipToMeal;
        this.temporalRelationshipToSleep = builder.temporalRelationshipToSleep;
    }

    public BloodGlucoseUnitValue getBloodGlucose() {
        return bloodGlucose;
    }

    public SpecimenSource getBloodSpecimenType() {
        return bloodSpecimenType;
    }

    public TemporalRelationshipToMeal getTemporalRelationshipToMeal() {
        return temporalRelationshipToMeal;
    }

    public TemporalRelationshipToSleep getTemporalRelationshipToSleep() {
        return temporalRelationshipToSleep;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Binding B to this Builder makes inherited setters such as setTimeFrame return
     * BloodGlucose.Builder, so they chain with the glucose-specific setters in any order, for
     * example new Builder(v).setTimeFrame(t).setTemporalRelationshipToMeal(AFTER_LUNCH).build().
     */
    public static class Builder extends Measure.Builder<BloodGlucose, Builder> {
        private BloodGlucoseUnitValue bloodGlucose;

        private SpecimenSource bloodSpecimenType;

        private TemporalRelationshipToMeal temporalRelationshipToMeal;

        private TemporalRelationshipToSleep temporalRelationshipToSleep;

        /**
         * The androidx NonNull annotation only guides lint and tools; a null passed at runtime is
         * stored as is.
         */
        public Builder(@NonNull BloodGlucoseUnitValue bloodGlucose) {
            this.bloodGlucose = bloodGlucose;
        }

        /**
         * Each setter stores its value and returns this; a second call keeps the last value, and
         * an unset field stays null.
         */
        public Builder setBloodSpecimenType(SpecimenSource bloodSpecimenType) {
            this.bloodSpecimenType = bloodSpecimenType;
            return this;
        }

        public Builder setTemporalRelationshipToMeal(TemporalRelationshipToMeal temporalRelationshipToMeal) {
            this.temporalRelationshipToMeal = temporalRelationshipToMeal;
            return this;
        }

        public Builder setTemporalRelationshipToSleep(TemporalRelationshipToSleep temporalRelationshipToSleep) {
            this.temporalRelationshipToSleep = temporalRelationshipToSleep;
            return this;
        }

        @Override
        public BloodGlucose build() {
            return new BloodGlucose(this);
        }
    }
}
