/*
 * Lists blood glucose units, mg/dL and mmol/L, each tied to its schema string. toString(),
 * getSchemaValue() and the JSON writer all give that same string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 血糖单位
 */
public enum BloodGlucoseUnit implements Unit {

    /**
     * 毫克每分升
     */
    MILLIGRAMS_PER_DECILITER("mg/dL"),

    /**
     * 毫摩尔每升
     */
    MILLIMOLES_PER_LITER("mmol/L");

    /**
     * Set once by the constructor from the constant's argument. Nothing here changes it.
     */
    private String schemaValue;

    BloodGlucoseUnit(String value) {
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
     * Writes the schema string, so MILLIMOLES_PER_LITER becomes "mmol/L" in the JSON. A null
     * serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
