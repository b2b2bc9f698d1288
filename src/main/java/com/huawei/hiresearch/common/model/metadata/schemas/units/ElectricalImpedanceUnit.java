/*
 * Lists three electrical impedance units, Ω, KΩ and MΩ, each tied to its schema string.
 * toString(), getSchemaValue() and the JSON writer all give that string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 电阻抗的单位
 */
public enum ElectricalImpedanceUnit implements Unit{

    OMEGA("Ω"),

    K_OMEGA("KΩ"),

    M_OMEGA("MΩ");

    /**
     * Set once by the constructor. Nothing here changes it.
     */
    private String schemaValue;

    ElectricalImpedanceUnit(String value) {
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
     * Writes the schema string, so K_OMEGA becomes "KΩ" in the JSON. A null serializer writes
     * nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
