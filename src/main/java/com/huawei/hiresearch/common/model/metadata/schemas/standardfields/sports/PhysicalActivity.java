/*
 * Describes one exercise session as a Measure: the activity type, optionally with a nested
 * Distance and CaloriesBurned record, a reported intensity and a metabolic equivalent value. The
 * nested Builder requires the activity type and takes the rest through chained setters. Its
 * build() passes the builder to the private constructor, which gives it to the Measure base and
 * then copies the five fields. fastjson writes both enums through toString(). The schema
 * identifiers of this record and of the embedded Distance and CaloriesBurned stay out of the
 * output, because each class hides its getSchemaId.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ReportedActivityIntensity;

/**
 * PhysicalActivity
 * 用户运动过程中，各项运动指标的记录，可包含一次使用可穿戴设备的运动过程的数据记录。
 *
 */

public class PhysicalActivity extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata","PhysicalActivity");
    /**
     * fastjson writes this enum using toString() instead of its constant name.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveActivityType activityName;
    /**
     * The Distance and CaloriesBurned measures are embedded whole, by reference. Each one is built
     * separately with its own builder before being passed in.
     */
    private Distance distance;
    private CaloriesBurned caloriesBurned;
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private ReportedActivityIntensity reportedActivityIntensity;
    /**
     * Boxed, so an unset value stays null instead of defaulting to 0.0.
     */
    private Double metValue;

    private PhysicalActivity(Builder builder) {
        super(builder);
        this.activityName = builder.activityName;
        this.distance = builder.distance;
        this.caloriesBurned = builder.caloriesBurned;
        this.reportedActivityIntensity = builder.reportedActivityIntensity;
        this.metValue = builder.metValue;
    }

    /**
     * 运动类型名。
     */
    public DescriptiveActivityType getActivityName() {
        return activityName;
    }

    public Distance getDistance() {
        return distance;
    }

    public CaloriesBurned getCaloriesBurned() {
        return caloriesBurned;
    }

    /**
     * 运动强度
     */
    public ReportedActivityIntensity getReportedActivityIntensity() {
        return reportedActivityIntensity;
    }

    /**
     * 该项运动的代谢当量。
     */
    public Double getMetValue() {
        return metValue;
    }
    /**
     * Not serialized by fastjson.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
    public static class Builder extends Measure.Builder<PhysicalActivity,Builder>{
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveActivityType activityName;
        private Distance distance;
        private CaloriesBurned caloriesBurned;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private ReportedActivityIntensity reportedActivityIntensity;
        private Double metValue;

        public Builder(@NonNull DescriptiveActivityType activityName) {
            this.activityName = activityName;
        }

        public Builder setActivityName(DescriptiveActivityType activityName) {
            this.activityName = activityName;
            return this;
        }

        /**
         * Expects a Distance already produced by Distance.Builder.build(), since Distance has no
         * public constructor.
         */
        public Builder setDistance(Distance distance) {
            this.distance = distance;
            return this;
        }

        public Builder setCaloriesBurned(CaloriesBurned caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
            return this;
        }

        public Builder setReportedActivityIntensity(ReportedActivityIntensity reportedActivityIntensity) {
            this.reportedActivityIntensity = reportedActivityIntensity;
            return this;
        }

        /**
         * Passing null clears a value set earlier.
         */
        public Builder setMetValue(Double metValue) {
            this.metValue = metValue;
            return this;
        }

        /**
         * Each call creates a new PhysicalActivity. The nested Distance and CaloriesBurned objects
         * are shared by reference with any other activity built from this builder.
         */
        @Override
        public PhysicalActivity build() {
            return new PhysicalActivity(this);
        }
    }
}
