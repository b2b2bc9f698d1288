/*
 * Carries one reading of a wearable's acceleration sensor as an immutable Measure: three axis
 * values plus an optional body location. Values are gathered in the nested Builder, whose
 * constructor takes all three axes. Its build() passes the builder to the private constructor,
 * which hands it to the Measure base and then copies each field across. The fixed schema
 * identifier is available through getSchemaId but is kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.AccelerationUnitValue;

/**
 * Acceleration
 * 加速度，描述可穿戴设备中加速度传感器数据。
 *
 */

public class Acceleration extends Measure {
    /**
     * Every instance shares this one object, and getSchemaId returns it rather than a per-reading
     * copy.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor","Acceleration");

    private AccelerationUnitValue acceleration_x;
    private AccelerationUnitValue acceleration_y;
    private AccelerationUnitValue acceleration_z;
    /**
     * Stays null unless setSensorBodyLocation was called on the builder, because the builder
     * constructor does not take it.
     */
    private BodyLocation sensorBodyLocation;

    private Acceleration(Builder builder) {
        // Java requires the base Measure constructor to run first, and it gets the same builder so
        // the inherited part of the state also comes from it.
        super(builder);
        this.acceleration_x = builder.acceleration_x;
        this.acceleration_y = builder.acceleration_y;
        this.acceleration_z = builder.acceleration_z;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    /**
     * 设备的x、y、z方向上的加速度值。
     */
    public AccelerationUnitValue getAcceleration_x() {
        return acceleration_x;
    }

    public AccelerationUnitValue getAcceleration_y() {
        return acceleration_y;
    }

    public AccelerationUnitValue getAcceleration_z() {
        return acceleration_z;
    }

    /**
     * 传感器放置位置
     */
    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }

    /**
     * fastjson skips this getter when serializing, so the schema identifier is not written as a
     * property of the reading.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<Acceleration,Builder> {
        private AccelerationUnitValue acceleration_x;
        private AccelerationUnitValue acceleration_y;
        private AccelerationUnitValue acceleration_z;
        private BodyLocation sensorBodyLocation;

        public Builder(@NonNull AccelerationUnitValue acceleration_x,
                       @NonNull AccelerationUnitValue acceleration_y,
                       @NonNull AccelerationUnitValue acceleration_z
                       ) {
            this.acceleration_x = acceleration_x;
            this.acceleration_y = acceleration_y;
            this.acceleration_z = acceleration_z;
        }

        public Builder setAcceleration_x(AccelerationUnitValue acceleration_x) {
            this.acceleration_x = acceleration_x;
            return this;
        }

        public Builder setAcceleration_y(AccelerationUnitValue acceleration_y) {
            this.acceleration_y = acceleration_y;
            return this;
        }

        public Builder setAcceleration_z(AccelerationUnitValue acceleration_z) {
            this.acceleration_z = acceleration_z;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }
        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several readings, and later setter calls do not change readings already built.
         */
        @Override
        public Acceleration build() {
            return new Acceleration(this);
        }
    }
}
