/*
 * Lists speed units, m/s and km/h, each tied to its schema string. toString(), getSchemaValue()
 * and the JSON writer all give that same string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 速度单位
 */
public enum SpeedUnit implements Unit{
    METER_PER_SECOND ("m/s"),
    KILOMETER_PER_HOUR ("km/h");

    private String schemaValue;

    SpeedUnit(String value) {
        this.schemaValue = value;
    }

    @Override
    public String toString() {
        return schemaValue;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValue;
    }

    /**
     * Writes the schema string, so KILOMETER_PER_HOUR becomes "km/h" in the JSON. A null
     * serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
