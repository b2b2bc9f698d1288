/*
 * Immutable heart-rate measure that is built only through its nested Builder. The builder's
 * constructor takes the required heart-rate value, and two optional setters record how the reading
 * relates in time to physical activity and to sleep. build() passes the builder to the private
 * constructor, which hands it to Measure before copying the three fields. getSchemaId returns the
 * fixed standard_healthdata/HeartRate id and is kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;

/**
 * 心率
 */
public class HeartRate extends Measure {
    /**
     * Every instance shares this one object, and getSchemaId returns it.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "HeartRate");

    /**
     * 心率值
     */
    private HeartRateUnitValue<?> heartRate;

    /**
     * 与运动的时间关系
     */
    private TemporalRelationshipToPhysicalActivity temporalRelationshipToPhysicalActivity;

    /**
     * 与睡眠的时间关系
     */
    private TemporalRelationshipToSleep temporalRelationshipToSleep;

    /**
     * Private, so instances come only from Builder.build. super(builder) must run first, as Java
     * requires, so that Measure can take whatever its own builder holds.
     */
    private HeartRate(Builder builder) {
        super(builder);
        this.heartRate = builder.heartRate;
        this.temporalRelationshipToPhysicalActivity = builder.temporalRelationshipToPhysicalActivity;
        this.temporalRelationshipToSleep = builder.temporalRelationshipToSleep;
    }

    public HeartRateUnitValue<?> getHeartRate() {
        return heartRate;
    }

    public TemporalRelationshipToPhysicalActivity getTemporalRelationshipToPhysicalActivity() {
        return temporalRelationshipToPhysicalActivity;
    }

    public TemporalRelationshipToSleep getTemporalRelationshipToSleep() {
        return temporalRelationshipToSleep;
    }

    /**
     * serialize = false keeps the schema id out of the JSON that fastjson writes for a HeartRate,
     * so it tags the class rather than the record.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<HeartRate, Builder> {
        private HeartRateUnitValue<?> heartRate;

        private TemporalRelationshipToPhysicalActivity temporalRelationshipToPhysicalActivity;

        private TemporalRelationshipToSleep temporalRelationshipToSleep;

        public Builder(@NonNull HeartRateUnitValue<?> heartRate) {
            this.heartRate = heartRate;
        }

        /**
         * Optional: if it is never called, the field stays null in the built HeartRate. It returns
         * the builder so calls chain, as in new Builder(v).setRelationshipToSleep(s).build().
         */
        public Builder setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity relationship) {
            this.temporalRelationshipToPhysicalActivity = relationship;
            return this;
        }

        public Builder setRelationshipToSleep(TemporalRelationshipToSleep relationship) {
            this.temporalRelationshipToSleep = relationship;
            return this;
        }

        @Override
        public HeartRate build() {
            return new HeartRate(this);
        }
    }
}
