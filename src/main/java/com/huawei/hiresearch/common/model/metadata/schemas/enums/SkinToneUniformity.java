/*
 * Marks skin tone as even or uneven and uses each constant's lower-case name as its schema value.
 * The value is computed in the constructor, returned by toString and getSchemaValue, and emitted
 * by write. The common schema id is not serialized.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum SkinToneUniformity implements SchemaEnumValue, SchemaSupport {

    EVEN,

    UNEVEN;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "SkinToneUniformity");

    private String schemaValue;

    /**
     * UNEVEN becomes "uneven"; neither name has an underscore to replace.
     */
    SkinToneUniformity() {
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

    /**
     * Emits the schema value only and ignores the object, type and int arguments. It does nothing
     * for a null serializer.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
