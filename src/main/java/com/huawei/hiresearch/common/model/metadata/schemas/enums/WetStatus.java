/*
 * Enumerates wetness states as schema values. Each constant builds a lowercase, space-separated
 * string from its own name at construction, and toString, getSchemaValue and the fastjson write
 * hook all return or emit that string rather than the constant name. All constants share one
 * schema identifier, and its annotation keeps it out of JSON output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 潮湿状态
 *
 */
public enum WetStatus implements SchemaEnumValue, SchemaSupport {
    /**
     * 干燥
     */
    DRY,

    /**
     * 汗液
     */
    SWEAT,

    /**
     * 洗澡后
     */
    AFTER_WASHING,

    /**
     * 沐浴后
     */
    AFTER_BATHING;

    /**
     * 获取对象标识
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "WetStatus");

    /**
     * 枚举类的值的映射
     */
    private String schemaValue;

    WetStatus() {
        // The name is lowercased and underscores become spaces, so AFTER_WASHING becomes "after
        // washing" and DRY becomes "dry"; the result is fixed for the life of the constant.
        this.schemaValue = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return this.schemaValue;
    }

    /**
     * 获取映射文件中的值
     * @return 映射文件中的值
     */
    @Override
    public String getSchemaValue() {
        return this.schemaValue;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        // With a null serializer nothing is written and no exception is raised; otherwise only the
        // mapped string is emitted, not the enum name.
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }
}
