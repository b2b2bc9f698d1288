/*
 * Lists the arterial stiffness outcomes and gives each one a lower-case schema value. fastjson
 * writes that value in place of the constant name, and getArterialStiffness picks a constant from
 * an integer index.
 */
package com.study.vascular.persistence.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum ArterialStiffnessResult implements SchemaSupport, SchemaEnumValue {
    NORMAL,
    NOARMAL_MODERATE_RISK,
    ARTERIAL_STIFFNESS;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "ArterialStiffnessResult");

    private String schemaValue;

    /**
     * Keeps the schema id out of fastjson output.
     */
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Derives the schema value from the constant name; for example, ARTERIAL_STIFFNESS becomes
     * "arterial stiffness".
     */
    ArterialStiffnessResult() {
        this.schemaValue = name().toLowerCase().replace('_',' ');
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
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null){
            serializer.write(this.schemaValue);
        }
    }

    /**
     * Maps 2 to the second constant and 3 to the third; every other index, including 0, 1 and
     * negatives, falls through to NORMAL.
     */
    public static ArterialStiffnessResult getArterialStiffness(int index) {
        ArterialStiffnessResult result = NORMAL;
        switch (index) {
            case 2:
                result = NOARMAL_MODERATE_RISK;
                break;
            case 3:
                result = ARTERIAL_STIFFNESS;
                break;
            default:
                break;
        }
        return result;
    }
}
