/*
 * Lists angular velocity units with their schema text. The single constant stands for "rad/s",
 * which toString() and getSchemaValue() both return.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 角速度的单位
 */
public enum AngularVelocityUnit implements Unit{
    RAD_OF_ANGULARVELOCITY("rad/s");

    private String schemaValue;

    AngularVelocityUnit(String value) {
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
     * fastjson output is the schema string, e.g. "rad/s", not the constant name. When the
     * serializer is null, the call does nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
