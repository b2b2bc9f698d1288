/*
 * Lists six voltage units, from kV down to pV, each tied to its schema string. toString(),
 * getSchemaValue() and the JSON writer all give that same string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 电压的单位
 */
public enum VoltageUnit implements Unit{

    kV_OF_VOLTAGE("kV"),

    V_OF_VOLTAGE("V"),

    mV_OF_VOLTAGE("mV"),

    μA_OF_VOLTAGE("μV"),

    nV_OF_VOLTAGE("nV"),

    pV_OF_VOLTAGE("pV");

    /**
     * Set once by the constructor from the constant's argument. Nothing here changes it.
     */
    private String schemaValue;

    VoltageUnit(String value) {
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
     * Writes the schema string, so mV_OF_VOLTAGE becomes "mV" in the JSON. A null serializer
     * writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
