/*
 * Records one reading of angular velocity on the x, y and z axes, with an optional sensor body
 * location, as an immutable Measure. The stored values are angular velocities, not angles. The
 * nested Builder requires the three axis values up front and lets chained setters replace each one
 * or add the location. Its build() passes itself to the private constructor, which gives it to the
 * Measure base before copying the four fields. The schema identifier is a shared constant that
 * fastjson does not serialize.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.AngularVelocityUnitValue;

/**
 * Orientation
 * 方向
 *
 */

public class Orientation extends Measure {
    /**
     * This shared constant is what getSchemaId returns for every instance.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor","Orientation");

    private AngularVelocityUnitValue angularVelocity_x;
    private AngularVelocityUnitValue angularVelocity_y;
    private AngularVelocityUnitValue angularVelocity_z;
    /**
     * Left null when the builder's setSensorBodyLocation was not called.
     */
    private BodyLocation sensorBodyLocation;

    private Orientation(Builder builder) {
        // The base Measure takes its share of the state from the same builder before the axis
        // values are copied.
        super(builder);
        this.angularVelocity_x = builder.angularVelocity_x;
        this.angularVelocity_y = builder.angularVelocity_y;
        this.angularVelocity_z = builder.angularVelocity_z;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    public AngularVelocityUnitValue getAngularVelocity_x() {
        return angularVelocity_x;
    }

    public AngularVelocityUnitValue getAngularVelocity_y() {
        return angularVelocity_y;
    }

    public AngularVelocityUnitValue getAngularVelocity_z() {
        return angularVelocity_z;
    }

    /**
     * 传感器放置位置
     */
    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }
    /**
     * Hidden from fastjson, so the schema identifier is not written into each reading.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<Orientation,Builder> {
        private AngularVelocityUnitValue angularVelocity_x;
        private AngularVelocityUnitValue angularVelocity_y;
        private AngularVelocityUnitValue angularVelocity_z;
        private BodyLocation sensorBodyLocation;

        public Builder(@NonNull AngularVelocityUnitValue angularVelocity_x,
                       @NonNull AngularVelocityUnitValue angularVelocity_y,
                       @NonNull AngularVelocityUnitValue angularVelocity_z
        ) {
            this.angularVelocity_x = angularVelocity_x;
            this.angularVelocity_y = angularVelocity_y;
            this.angularVelocity_z = angularVelocity_z;
        }

        public Builder setAngularVelocity_x(AngularVelocityUnitValue angularVelocity_x) {
            this.angularVelocity_x = angularVelocity_x;
            return this;
        }

        public Builder setAngularVelocity_y(AngularVelocityUnitValue angularVelocity_y) {
            this.angularVelocity_y = angularVelocity_y;
            return this;
        }

        public Builder setAngularVelocity_z(AngularVelocityUnitValue angularVelocity_z) {
            this.angularVelocity_z = angularVelocity_z;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        /**
         * Each call yields a new Orientation holding the current builder fields, and later setter
         * calls affect only objects built afterward.
         */
        @Override
        public Orientation build() {
            return new Orientation(this);
        }
    }
}
