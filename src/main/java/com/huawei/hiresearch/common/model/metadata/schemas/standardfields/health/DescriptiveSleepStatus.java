/*
 * Enumerates sleep stages as schema values. Each constant keeps a lowercase, space-separated form
 * of its name, and toString, getSchemaValue and the fastjson write hook return or emit that form
 * rather than the constant name. All constants share one schema identifier, whose getter is
 * excluded from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 睡眠状态描述类
 *
 */
public enum DescriptiveSleepStatus implements SchemaEnumValue, SchemaSupport {
    /**
     * 浅睡
     */
    LIGHT_SLEEP,

    /**
     * 快眼期
     */
    REM_SLEEP,

    /**
     * 深睡
     */
    DEEP_SLEEP,

    /**
     * 清醒
     */
    AWAKE,

    /**
     * 小憩
     */
    NAPS;

    /**
     * 获取对象标识
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveSleepStatus");

    /**
     * 枚举类的值的映射
     */
    private String schemaValue;

    DescriptiveSleepStatus() {
        // Underscores become spaces after lowercasing, so REM_SLEEP gives "rem sleep" and
        // LIGHT_SLEEP gives "light sleep", while NAPS gives "naps".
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
        // When the serializer is null nothing is written and no exception is thrown. Otherwise the
        // mapped string replaces the enum name in the output.
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }
}
