/*
 * Lists step count units with their schema text. The single constant stands for "steps", which
 * toString() and getSchemaValue() both return.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 步数单位
 */
public enum StepUnit implements Unit{
    STEPS_OF_UNIT("steps");

    private String schemaValue;

    StepUnit(String value) {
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
     * fastjson output is the schema string "steps" rather than the constant name. When the
     * serializer is null, the call does nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }

}
