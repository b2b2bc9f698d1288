/*
 * Enums that implement this write themselves to JSON through fastjson's JSONSerializable hook.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.serializer.JSONSerializable;

/**
 * 枚举取值：fastjson 写出 getSchemaValue 的文本而不是常量名
 */
public interface SchemaEnumValue extends JSONSerializable {
    /**
     * The text written in place of the constant name.
     */
    String getSchemaValue();
}
