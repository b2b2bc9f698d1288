/*
 * Lists heart rate units with their schema text. The single constant stands for "beats/min", which
 * toString() and getSchemaValue() both return.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 心率单位
 */
public enum HeartRateUnit implements Unit{
    BEATS_PER_MINUTE("beats/min");

    private String schemaValue;

    HeartRateUnit(String value) {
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
     * fastjson output is the schema string "beats/min" rather than the constant name. When the
     * serializer is null, the call does nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }
}
