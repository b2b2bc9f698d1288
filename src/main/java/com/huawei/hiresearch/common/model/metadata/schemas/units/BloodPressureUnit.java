/*
 * Lists blood pressure units with their schema text. The single constant stands for "mmHg", which
 * toString() and getSchemaValue() both return.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 血压单位
 */
public enum BloodPressureUnit implements Unit{
    MM_OF_MERCURY("mmHg");

    private String schemaValue;

    BloodPressureUnit(String value) {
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
     * fastjson output is the schema string "mmHg" rather than the constant name. When the
     * serializer is null, the call does nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
