/*
 * Length units whose symbol, m or cm, is returned by toString and getSchemaValue and is written by
 * write as the JSON value in place of the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 长度单位
 */
public enum LengthUnit implements Unit {
    METER("m"),
    CENTIMETER("cm");

    private String schemaValue;

    LengthUnit(String value) {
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

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        // A null serializer makes this write nothing instead of failing.
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }
}
