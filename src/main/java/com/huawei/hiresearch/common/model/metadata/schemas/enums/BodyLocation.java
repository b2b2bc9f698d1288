/*
 * Lists places on the body and maps each constant to a spaced, lower-case schema value. That value
 * serves as its string form and its JSON output. The mapping is fixed at construction from the
 * constant name. The schema id, shared across constants, is hidden from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum BodyLocation implements SchemaEnumValue, SchemaSupport {

    LEFT_ANKLE,
    RIGHT_ANKLE,
    LEFT_HIP,
    RIGHT_HIP,
    LEFT_THIGH,
    RIGHT_THIGH,
    LEFT_THORAX,
    MIDDLE_LEFT_THORAX,
    LEFT_UPPER_ARM,
    RIGHT_UPPER_ARM,
    LEFT_WRIST,
    RIGHT_WRIST,
    HANDS,
    FEET,
    TORSO;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "BodyLocation");

    private String schemaValue;

    /**
     * MIDDLE_LEFT_THORAX yields "middle left thorax", and names with no underscore, such as HANDS,
     * only lose their capitals.
     */
    BodyLocation() {
        schemaValue = name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Gives the spaced lower-case value, not name().
     */
    @Override
    public String toString() {
        return schemaValue;
    }

    @Override
    public String getSchemaValue() {
        return schemaValue;
    }

    /**
     * Emits the schema value through the given serializer and ignores the other arguments. Nothing
     * is written when the serializer is null.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
