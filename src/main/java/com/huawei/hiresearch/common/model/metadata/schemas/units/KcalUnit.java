/*
 * Lists energy units, cal and kcal, each tied to its schema string. toString(), getSchemaValue()
 * and the JSON writer all give that same string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 热力单位
 */
public enum KcalUnit implements Unit{
    CALORIE("cal"),
    KILOCALORIE("kcal");

    private String schemaValue;

    KcalUnit(String value) {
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
     * Writes the schema string, so KILOCALORIE becomes "kcal" in the JSON. A null serializer
     * writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
