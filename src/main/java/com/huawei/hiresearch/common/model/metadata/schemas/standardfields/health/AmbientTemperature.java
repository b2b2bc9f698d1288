/*
 * Holds one temperature reading as a Measure, and instances can only be made through the nested
 * Builder. The builder takes the required temperature value in its constructor and may replace it
 * with a setter. Its build method passes the builder to the private constructor, which lets
 * Measure read its own fields and then copies the temperature. The schema identifier comes from
 * getSchemaId but is excluded from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;

/**
 * 室内温度
 *
 */
public class AmbientTemperature extends Measure {
    /**
     * 获取对象标识
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "AmbientTemperature");

    /**
     * 室内温度实例
     */
    private TemperatureUnitValue ambientTemperature;

    /**
     * Private, so an instance comes only from Builder.build. super(builder) runs first so that
     * Measure takes its own fields from the same builder before the temperature is copied.
     */
    private AmbientTemperature(Builder builder){
        super(builder);
        this.ambientTemperature = builder.ambientTemperature;
    }

    public TemperatureUnitValue getAmbientTemperature() {
        return ambientTemperature;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<AmbientTemperature,Builder>{
        /**
         * 室内温度实例
         */
        private TemperatureUnitValue ambientTemperature;

        /**
         * 构造函数
         *
         * @param ambientTemperature  室内温度实例
         */
        public Builder(@NonNull TemperatureUnitValue ambientTemperature){
            // The @NonNull mark is an annotation hint only and runs no check, so a null passed
            // here reaches the built object unchanged.
            this.ambientTemperature = ambientTemperature;
        }

        /**
         * 设置室内温度实例
         *
         * @param ambientTemperature  室内温度实例
         * @return Builder
         */
        public AmbientTemperature.Builder setAmbientTemperature(TemperatureUnitValue ambientTemperature){
            // Unlike the constructor parameter, this one has no @NonNull mark, so null is
            // accepted. The last call before build wins, and the builder is returned for chaining.
            this.ambientTemperature = ambientTemperature;
            return this;
        }

        /**
         * 室内温度
         *
         * @return 室内温度实例
         */
        @Override
        public AmbientTemperature build(){ return new AmbientTemperature(this);}
    }
}
