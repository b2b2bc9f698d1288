/*
 * Holds a blood pressure measure as a Measure subclass. The Builder constructor requires the
 * systolic and diastolic values, and body posture is optional through a setter. build passes the
 * builder to a private constructor, which lets Measure read its fields and then copies all three
 * values. If setBodyPosture is never called, the posture stays null in the built object. The
 * schema identifier is returned by getSchemaId but kept out of JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyPosture;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodPressureUnitValue;

/**
 * 血压
 *
 */
public class BloodPressure extends Measure {
    /**
     * 获取对象标识
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BloodPressure");

    /**
     * 收缩压
     */
    private BloodPressureUnitValue systolicBloodPressure;

    /**
     * 舒张压
     */
    private BloodPressureUnitValue diastolicBloodPressure;
    /**
     * 体位
     */
    private BodyPosture bodyPosture;

    /**
     * Each field is copied once from the builder. The class has no setters, so the built instance
     * keeps these references, while later builder changes do not reach it.
     */
    private BloodPressure(Builder builder) {
        super(builder);
        this.systolicBloodPressure = builder.systolicBloodPressure;
        this.diastolicBloodPressure = builder.diastolicBloodPressure;
        this.bodyPosture = builder.bodyPosture;
    }

    /**
     * 收缩压数值
     * @return 收缩压数值
     */
    public BloodPressureUnitValue getSystolicBloodPressure() {
        return systolicBloodPressure;
    }

    /**
     * 舒张压数值
     * @return 舒张压数值
     */
    public BloodPressureUnitValue getDiastolicBloodPressure() {
        return diastolicBloodPressure;
    }

    public BodyPosture getBodyPosture() {
        return bodyPosture;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Extends Measure.Builder with this product type and this builder type as its type arguments.
     * build is the override that turns the collected values into a BloodPressure.
     */
    public static class Builder extends Measure.Builder<BloodPressure,Builder>{
        /**
         * 收缩压
         */
        private BloodPressureUnitValue systolicBloodPressure;

        /**
         * 舒张压
         */
        private BloodPressureUnitValue diastolicBloodPressure;
        /**
         * 体位
         */
        private BodyPosture bodyPosture;

        /**
         * 构造函数
         *
         * @param systolicBloodPressure  收缩压实例
         * @param diastolicBloodPressure  舒张压实例
         */
        public Builder(@NonNull BloodPressureUnitValue systolicBloodPressure, @NonNull BloodPressureUnitValue diastolicBloodPressure) {
            // The two values are stored in parameter order, systolic first. Both parameters have
            // the same type, so swapped arguments compile and go undetected.
            this.systolicBloodPressure = systolicBloodPressure;
            this.diastolicBloodPressure = diastolicBloodPressure;
        }

        /**
         * 设置体位
         *
         * @param bodyPosture  体位
         * @return Builder
         */
        public BloodPressure.Builder setBodyPosture(BodyPosture bodyPosture){
            // Optional. It may be called any number of times before build, the last value wins,
            // and passing null clears a posture set earlier.
            this.bodyPosture = bodyPosture;
            return this;
        }

        /**
         * 血压
         *
         * @return 血压实例
         */
        @Override
        public BloodPressure build(){ return new BloodPressure(this); }
    }
}
