/*
 * Enumerates arterial stiffness outcomes and gives each constant a lower-case schema value. That
 * value is its text form and also what its JSON write emits. The value is built once in the
 * constructor from the constant name, and every accessor returns that same string. The schema id
 * is shared by all constants and kept out of JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 动脉硬化检测结果
 */
public enum ArterialStiffnessResult implements SchemaEnumValue, SchemaSupport {
    /**
     * 正常
     */
    NORMAL,
    /**
     * 疑似风险
     */
    NOARMAL_MODERATE_RISK,

    /**
     * 动脉硬化
     */
    ARTERIAL_STIFFNESS;
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "ArterialStiffnessResult");

    private String schemaValue;

    /**
     * Lower-cases the name and turns underscores into spaces, so ARTERIAL_STIFFNESS becomes
     * "arterial stiffness".
     */
    ArterialStiffnessResult() {
        schemaValue = name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Returns the schema value rather than name(), so the text never matches the upper-case
     * constant name.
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
     * Writes only the schema value and ignores the object, type and int arguments. A null
     * serializer produces no output.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
