/*
 * Grades a reported activity intensity as light, moderate or vigorous and maps each constant to
 * its lower-cased name. The value is fixed in the constructor and is what toString, getSchemaValue
 * and write return or emit. The schema id shared by the constants is hidden from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum ReportedActivityIntensity implements SchemaEnumValue, SchemaSupport {

    LIGHT,

    MODERATE,

    VIGOROUS;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "ReportedActivityIntensity");

    private String schemaValue;

    /**
     * VIGOROUS becomes "vigorous"; the underscore step has no effect on these names.
     */
    ReportedActivityIntensity() {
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
     * Writes only the schema value and leaves the other parameters unused. A null serializer skips
     * the write.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
