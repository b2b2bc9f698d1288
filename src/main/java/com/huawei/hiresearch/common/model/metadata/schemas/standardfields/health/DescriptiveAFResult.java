/*
 * Enumerates atrial fibrillation analysis outcomes as schema values. Each constant derives a
 * lowercase string from its name, turning underscores into spaces. toString, getSchemaValue and
 * the fastjson write hook all use that string instead of the enum name. One schema identifier is
 * shared by all constants and excluded from JSON by its annotation.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 房颤分析结果描述类
 *
 */
public enum DescriptiveAFResult implements SchemaEnumValue, SchemaSupport {
    /**
     * 正常
     */
    NORMAL,

    /**
     * 房颤
     */
    IRREGULAR_RHYTHM,

    /**
     * 窦性心动过速
     */
    HIGHHEARTRATE,

    /**
     * 窦性心动过慢
     */
    LOWHEARTRATE;

    /**
     * 获取对象标识
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveAFResult");

    /**
     * 枚举类的值的映射
     */
    private String schemaValue;

    DescriptiveAFResult() {
        // Names without underscores stay one word, so HIGHHEARTRATE gives "highheartrate", while
        // IRREGULAR_RHYTHM gives "irregular rhythm".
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
        // A null serializer makes this a silent no-op. Otherwise only the mapped lowercase string
        // is written.
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }
}
