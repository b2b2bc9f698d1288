/*
 * Models one workout measurement: heart rate, speed, walking rate, step count, calories, distance,
 * climb height, pace and a reported intensity, plus whatever Measure holds. Objects are made
 * through the nested Builder. Its setters collect values, and build() passes the builder to the
 * private constructor, which copies each value across. After that the plain setters can still
 * change any field. The schema id is a fixed class constant that is left out of the fastjson
 * output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ReportedActivityIntensity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;

/**
 * 运动详情
 */
public class WorkoutDetail extends Measure {

    /**
     * One instance is shared by all WorkoutDetail objects, and getSchemaId() returns it unchanged.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "WorkoutDetail");

    /**
     * 心率
     */
    private HeartRate heartRate;

    /**
     * 速度
     */
    private SpeedUnitValue speed;

    /**
     * 走步频率
     */
    private UnitValue walkRate;

    /**
     * 步数
     */
    private StepCount step;

    /**
     * 卡路里消耗
     */
    private CaloriesBurned calories;

    /**
     * 距离
     */
    private Distance distance;

    /**
     * 爬升落差高度
     */
    private LengthUnitValue climbHeight;

    /**
     * 配速
     */
    private UnitValue pace;

    /**
     * 上报的受试者运动强度
     */
    private ReportedActivityIntensity intensity;

    /**
     * Private, so Builder.build() is the only way here to create an instance. The builder goes to
     * the Measure constructor first, as Java requires. Then each of the nine fields takes the
     * builder's value by reference, and a field never set on the builder stays null.
     */
    private WorkoutDetail(Builder builder) {
        super(builder);
        this.heartRate = builder.heartRate;
        this.speed = builder.speed;
        this.walkRate = builder.walkRate;
        this.step = builder.step;
        this.calories = builder.calories;
        this.distance = builder.distance;
        this.climbHeight = builder.climbHeight;
        this.pace = builder.pace;
        this.intensity = builder.intensity;
    }

    public HeartRate getHeartRate() {
        return this.heartRate;
    }

    /**
     * These setters keep the object mutable after build(). None of them checks for null, so
     * passing null clears the field.
     */
    public void setHeartRate(HeartRate value) {
        this.heartRate = value;
    }

    public SpeedUnitValue getSpeed() {
        return this.speed;
    }

    public void setSpeed(SpeedUnitValue value) {
        this.speed = value;
    }

    public UnitValue getWalkRate() {
        return this.walkRate;
    }

    public void setWalkRate(UnitValue value) {
        this.walkRate = value;
    }

    public StepCount getStep() {
        return this.step;
    }

    public void setStep(StepCount value) {
        this.step = value;
    }

    public CaloriesBurned getCalories() {
        return this.calories;
    }

    public void setCalories(CaloriesBurned value) {
        this.calories = value;
    }

    public Distance getDistance() {
        return this.distance;
    }

    public void setDistance(Distance value) {
        this.distance = value;
    }

    public LengthUnitValue getClimbHeight() {
        return climbHeight;
    }

    public void setClimbHeight(LengthUnitValue climbHeight) {
        this.climbHeight = climbHeight;
    }

    public UnitValue getPace() {
        return this.pace;
    }

    public void setPace(UnitValue value) {
        this.pace = value;
    }

    public ReportedActivityIntensity getIntensity() {
        return this.intensity;
    }

    public void setIntensity(ReportedActivityIntensity value) {
        this.intensity = value;
    }

    /**
     * The serialize = false flag tells fastjson to skip this getter, so the schema id is not
     * written as a property of the JSON object.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Each setter stores its value and returns this, so calls can be chained and ended with
     * build(). Calling build() again makes a new object with the values the builder holds at that
     * moment.
     */
    public static class Builder extends Measure.Builder<WorkoutDetail, Builder> {
        private HeartRate heartRate;
        private SpeedUnitValue speed;
        private UnitValue walkRate;
        private StepCount step;
        private CaloriesBurned calories;
        private Distance distance;
        private LengthUnitValue climbHeight;
        private UnitValue pace;
        private ReportedActivityIntensity intensity;

        public Builder setHeartRate(HeartRate heartRate) {
            this.heartRate = heartRate;
            return this;
        }

        public Builder setSpeed(SpeedUnitValue speed) {
            this.speed = speed;
            return this;
        }

        public Builder setWalkRate(UnitValue walkRate) {
            this.walkRate = walkRate;
            return this;
        }

        public Builder setStep(StepCount step) {
            this.step = step;
            return this;
        }

        public Builder setCalories(CaloriesBurned calories) {
            this.calories = calories;
            return this;
        }

        public Builder setDistance(Distance distance) {
            this.distance = distance;
            return this;
        }

        public Builder setClimbHeight(LengthUnitValue climbHeight) {
            this.climbHeight = climbHeight;
            return this;
        }

        public Builder setPace(UnitValue pace) {
            this.pace = pace;
            return this;
        }

        public Builder setIntensity(ReportedActivityIntensity intensity) {
            this.intensity = intensity;
            return this;
        }

        @Override
        public WorkoutDetail build() {
            return new WorkoutDetail(this);
        }
    }


}
