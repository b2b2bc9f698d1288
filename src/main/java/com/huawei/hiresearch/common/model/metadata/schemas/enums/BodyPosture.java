/*
 * Names a body posture and turns each constant into lower-case, space-separated text used for
 * display and JSON output. The conversion runs once per constant in the constructor.
 * getSchemaValue, toString and write all return or emit that stored string, while the shared
 * schema id stays out of JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum BodyPosture implements SchemaEnumValue, SchemaSupport {

    SITTING,

    LYING_DOWN,

    STANDING,

    SEMI_RECUMBENT;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "BodyPosture");

    private String schemaValue;

    /**
     * SEMI_RECUMBENT becomes "semi recumbent" and LYING_DOWN becomes "lying down".
     */
    BodyPosture() {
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
     * Reads no argument but the serializer, and does nothing if it is null.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
