/*
 * Holds one electrocardiogram recording as a Measure: a list of voltage samples with optional
 * context about the wearer and the measuring conditions. That context covers wrist size, skin
 * color and tone uniformity, ambient temperature, hair thickness and sensor location. The nested
 * Builder takes the voltage list in its constructor and every other field through chained setters.
 * Its build() hands it to the private constructor, which passes it to the Measure base and then
 * copies each field. Fields not set on the builder stay null in the result, and the schema
 * identifier is a shared constant hidden from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.HairThickness;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinColor;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinToneUniformity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.AmbientTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.WristCircumference;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.VoltageUnitValue;

import java.util.List;

/**
 * ECG
 * 包含心电传感器的数据
 *
 */
public class ECG extends Measure {
    /**
     * One instance is shared by all ECG records and returned unchanged by getSchemaId.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor","ECG");

    /**
     * 测量时手腕周长。
     */
    private WristCircumference measurementWristCircumference;
    /**
     * 监测用户的肤色。
     */
    private SkinColor skinColor;
    /**
     * 用户佩戴处的肤色均匀度。
     */
    private SkinToneUniformity skinToneUniformity;
    /**
     * 用户进行心电测量时的实时环境温度。
     */
    private AmbientTemperature measurementAmbientTemperature;
    /**
     * 检测用户手臂上的体毛（含汗毛等）粗细。
     */
    private HairThickness hairThickness;
    /**
     * 电压数据。
     */
    private List<VoltageUnitValue> voltage;

    /**
     * Records where the sensor sat on the body; it is null unless the builder's setter was used.
     */
    private BodyLocation sensorBodyLocation;
    private ECG(Builder builder) {
        super(builder);
        this.measurementWristCircumference = builder.measurementWristCircumference;
        this.skinColor = builder.skinColor;
        this.skinToneUniformity = builder.skinToneUniformity;
        this.measurementAmbientTemperature = builder.measurementAmbientTemperature;
        this.hairThickness = builder.hairThickness;
        // Only the list reference is copied, so the ECG, the builder and the caller that supplied
        // the list all see the same elements. Adding to that list after build() changes what
        // getVoltage returns.
        this.voltage = builder.voltage;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    public WristCircumference getMeasurementWristCircumference() {
        return measurementWristCircumference;
    }

    public SkinColor getSkinColor() {
        return skinColor;
    }

    public SkinToneUniformity getSkinToneUniformity() {
        return skinToneUniformity;
    }

    public AmbientTemperature getMeasurementAmbientTemperature() {
        return measurementAmbientTemperature;
    }

    public HairThickness getHairThickness() {
        return hairThickness;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this record.
     */
    public List<VoltageUnitValue> getVoltage() {
        return voltage;
    }

    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }
    /**
     * fastjson leaves this getter out, so serialized records carry no schemaId property.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<ECG,Builder>{
        private WristCircumference measurementWristCircumference;
        private SkinColor skinColor;
        private SkinToneUniformity skinToneUniformity;
        private AmbientTemperature measurementAmbientTemperature;
        private HairThickness hairThickness;
        private List<VoltageUnitValue> voltage;
        private BodyLocation sensorBodyLocation;
        public Builder(List<VoltageUnitValue> voltage) {
            this.voltage = voltage;
        }

        public Builder setMeasurementWristCircumference(WristCircumference measurementWristCircumference) {
            this.measurementWristCircumference = measurementWristCircumference;
            return this;
        }

        public Builder setSkinColor(SkinColor skinColor) {
            this.skinColor = skinColor;
            return this;
        }

        public Builder setSkinToneUniformity(SkinToneUniformity skinToneUniformity) {
            this.skinToneUniformity = skinToneUniformity;
            return this;
        }

        public Builder setMeasurementAmbientTemperature(AmbientTemperature measurementAmbientTemperature) {
            this.measurementAmbientTemperature = measurementAmbientTemperature;
            return this;
        }

        public Builder setHairThickness(HairThickness hairThickness) {
            this.hairThickness = hairThickness;
            return this;
        }

        /**
         * Replaces the list set in the constructor rather than adding samples to it.
         */
        public Builder setVoltage(List<VoltageUnitValue> voltage) {
            this.voltage = voltage;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        /**
         * Builds a fresh ECG from the builder's current state on each call, and the voltage list
         * reference is shared with every ECG built from the same builder.
         */
        @Override
        public ECG build() {
            return new ECG(this);
        }
    }
}
