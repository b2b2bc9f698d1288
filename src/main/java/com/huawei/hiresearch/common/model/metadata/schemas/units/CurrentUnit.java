/*
 * Lists six electric current units, from kA down to pA, each tied to its schema string.
 * toString(), getSchemaValue() and the JSON writer all give that same string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 电流的单位
 */
public enum CurrentUnit implements Unit{

    KA_OF_CURRENT("kA"),

    A_OF_CURRENT("A"),

    MA_OF_CURRENT("mA"),

    μA_OF_CURRENT("μA"),

    NA_OF_CURRENT("nA"),

    PA_OF_CURRENT("pA");

    /**
     * Set once by the constructor from the constant's argument. Nothing here changes it.
     */
    private String schemaValue;

    CurrentUnit(String value) {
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
     * Writes the schema string, so MA_OF_CURRENT becomes "mA" in the JSON. A null serializer
     * writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
