/*
 * Sleep-timing enumeration whose JSON form and toString are text derived from each constant's
 * name; its SchemaId is excluded from serialization.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 与睡眠的时间关系
 */
public enum TemporalRelationshipToSleep implements SchemaEnumValue, SchemaSupport {

    BEFORE_SLEEP,

    BEFORE_DAWN,

    ON_WAKING;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "TemporalRelationshipToSleep");

    private String schemaValue;

    TemporalRelationshipToSleep() {
        // Lowercases the name and swaps underscores for spaces, so ON_WAKING becomes "on waking"
        // and BEFORE_DAWN becomes "before dawn".
        schemaValue = name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return schemaValue;
    }

    @Override
    public String getSchemaValue() {
        return schemaValue;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        // A null serializer results in no output.
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
