/*
 * Lists summary statistics, each tied to a lower-case, space-separated schema value that is its
 * text and JSON form. The value is derived once from the constant name. The schema id, unlike the
 * other enums here, uses "descriptive_statistic" rather than the type name, and it is left out of
 * JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 数据统计方法
 */
public enum DescriptiveStatistic implements SchemaEnumValue, SchemaSupport {

    AVERAGE,

    COUNT,

    MAXIMUM,

    MINIMUM,

    STANDARD_DEVIATION,

    VARIANCE,

    SUM,

    MEDIAN;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "descriptive_statistic");

    private String schemaValue;

    /**
     * STANDARD_DEVIATION becomes "standard deviation", and single words such as MEDIAN become
     * "median".
     */
    DescriptiveStatistic() {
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
     * Emits the schema value only; a null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object object, Type type, int i) {
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
