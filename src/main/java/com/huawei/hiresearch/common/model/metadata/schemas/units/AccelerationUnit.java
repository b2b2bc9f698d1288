/*
 * Lists acceleration units with their schema text. The single constant stands for "m/s^2", which
 * toString() and getSchemaValue() both return.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 加速度的单位
 */
public enum AccelerationUnit implements Unit {
    MS_OF_ACCELERATION("m/s^2");

    private String schemaValue;

    AccelerationUnit(String value) {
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
     * Lets fastjson write the unit as its schema string, e.g. "m/s^2", instead of the constant
     * name. A null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
