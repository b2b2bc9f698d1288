/*
 * Lists six skin type grades whose explicit schema values keep upper case and use a space where
 * the constant name has an underscore. The given string is stored once, returned by toString and
 * getSchemaValue and emitted by write. The shared schema id is excluded from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum SkinColor implements SchemaEnumValue, SchemaSupport {

    /**
     * TYPE_I maps to "TYPE I". The value is passed in rather than derived, so it keeps its
     * capitals, unlike the lower-casing enums.
     */
    TYPE_I("TYPE I"),

    TYPE_II("TYPE II"),

    TYPE_III("TYPE III"),

    TYPE_IV("TYPE IV"),

    TYPE_V("TYPE V"),

    TYPE_VI("TYPE VI");

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "SkinColor");

    private String schemaValue;

    /**
     * Stores the given string unchanged.
     */
    SkinColor(String schemaValue) {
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
     * Writes the stored value, for example "TYPE VI"; a null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
