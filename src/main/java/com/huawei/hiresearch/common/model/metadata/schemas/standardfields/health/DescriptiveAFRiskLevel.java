/*
 * Enumerates atrial fibrillation risk levels as schema values. At construction each constant
 * stores a lowercase form of its name, with underscores replaced by spaces. toString,
 * getSchemaValue and the fastjson write hook all expose that string instead of the enum name. The
 * shared schema identifier is available through getSchemaId but is not serialized.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 房颤分析：风险等级类
 *
 */
public enum DescriptiveAFRiskLevel implements SchemaEnumValue, SchemaSupport {
    /**
     * 正常
     */
    NORMAL,

    /**
     * 低风险
     */
    LOW,

    /**
     * 中风险
     */
    MEDIUM,

    /**
     * 高风险
     */
    HIGH;

    /**
     * 获取对象标识
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveAFRiskLevel");

    /**
     * 枚举类的值的映射
     */
    private String schemaValue;

    DescriptiveAFRiskLevel() {
        // None of these names contain underscores, so each maps to its plain lowercase form, for
        // example MEDIUM gives "medium" and HIGH gives "high".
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
        // Skips writing entirely when the serializer is null. Otherwise it emits the mapped string
        // in place of the enum name.
        if (serializer != null) {
            serializer.write(this.schemaValue);
        }
    }
}
