/*
 * Lists race categories whose schema values are given per constant instead of derived from the
 * name, which keeps mixed case and wording the name cannot express. The string passed to the
 * constructor is what toString, getSchemaValue and write all produce. The shared schema id is
 * excluded from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum Race implements SchemaEnumValue, SchemaSupport {

    ASIAN("Asian"),

    /**
     * The stored "Black or African American" cannot be reached from this constant's name by
     * changing case or underscores, so name and value are not interchangeable.
     */
    BLACK_AFRICAN_OR_AFRICAN_AMERICAN("Black or African American"),

    WHITE("White"),

    AMERICAN_INDIAN_OR_ALASKA_NATIVE("American Indian or Alaska Native"),

    NATIVE_HAWAIIAN_OR_OTHER_PACIFIC_ISLANDER("Native Hawaiian or Other Pacific Islander"),

    OTHER_RACE("Other Race");

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "Race");

    private String schemaValue;

    /**
     * Stores the given text as is, so capitals such as those in "Other Race" survive.
     */
    Race(String schemaValue) {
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
     * Emits the explicit value, for example "Asian" for ASIAN; a null serializer means no output.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
