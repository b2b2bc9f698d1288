/*
 * Lists three temperature units, K, F and C, each tied to its one-letter schema string.
 * toString(), getSchemaValue() and the JSON writer all give that same string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 温度单位
 */
public enum TemperatureUnit implements Unit{
    K_OF_TEMPERATURE("K"),
    F_OF_TEMPERATURE("F"),
    C_OF_TEMPERATURE("C");

    /**
     * Set once by the constructor. Nothing here changes it.
     */
    private String schemaValue;

    TemperatureUnit(String value) {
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
     * Writes the schema string, so C_OF_TEMPERATURE becomes "C" in the JSON. A null serializer
     * writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
