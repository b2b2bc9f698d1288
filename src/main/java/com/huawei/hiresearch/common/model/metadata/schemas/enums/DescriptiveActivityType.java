/*
 * Names activity and rest states and maps each to a lower-case schema value shared by its string
 * form and its JSON output. Every declared constant uses the no-argument constructor, so each
 * value comes from the constant name. The schema id is common to all constants and excluded from
 * JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum DescriptiveActivityType implements SchemaEnumValue, SchemaSupport {

    WALKING,
    RUNNING,
    CLIMBING,
    CYCLING,
    SWIMMING,
    QUIESCENCE,
    AWAKE,
    SLEEP;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveActivityType");

    private String schemaValue;

    /**
     * Single-word names only lose their capitals, so QUIESCENCE becomes "quiescence".
     */
    DescriptiveActivityType() {
        schemaValue = name().toLowerCase().replace('_', ' ');
    }

    DescriptiveActivityType(String schemaValue) {
        this.schemaValue = schemaValue;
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

    /**
     * Writes the stored schema value only and never reads the other arguments. With a null
     * serializer nothing is emitted.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }

}
