/*
 * Represents calories burned as a Measure: an energy value in kilocalories, optionally tagged with
 * the activity and the statistical time unit it was gathered over. The nested Builder takes the
 * energy value in its constructor and the optional tags through chained setters. Its build() hands
 * the builder to the private constructor, which lets the Measure base read it and then copies the
 * three fields. The schema identifier is a fixed constant that fastjson leaves out of the output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;

/**
 * CaloriesBurned
 * 运动热量消耗，可包含该热量是在哪一个具体区间消耗的。
 *
 */

public class CaloriesBurned extends Measure {
    /**
     * All instances share this constant. PhysicalActivity can embed a CaloriesBurned, and because
     * getSchemaId is not serialized, the nested object carries no identifier of its own.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata","CaloriesBurned");

    private KcalUnitValue caloriesBurned;
    /**
     * The activity and the time unit stay null unless set on the builder, so a plain total with
     * neither tag is a valid value.
     */
    private DescriptiveActivityType activityName;
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    private CaloriesBurned(Builder builder) {
        super(builder);
        this.caloriesBurned = builder.caloriesBurned;
        this.activityName = builder.activityName;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public KcalUnitValue getCaloriesBurned() {
        return caloriesBurned;
    }

    /**
     * 活动名称
     */
    public DescriptiveActivityType getActivityName() {
        return activityName;
    }

    /**
     * 统计时间单元
     */
    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }
    /**
     * Excluded from fastjson serialization.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<CaloriesBurned,Builder> {
        private KcalUnitValue caloriesBurned;
        private DescriptiveActivityType activityName;
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        public Builder(@NonNull KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
        }

        /**
         * Overwrites the value given to the constructor, so the builder keeps only the last one.
         */
        public Builder setCaloriesBurned(KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
            return this;
        }

        public Builder setActivityName(DescriptiveActivityType activityName) {
            this.activityName = activityName;
            return this;
        }

        public Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        /**
         * Produces a new object on each call from the builder's current fields.
         */
        @Override
        public CaloriesBurned build() {
            return new CaloriesBurned(this);
        }
    }
}
