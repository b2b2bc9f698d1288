package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.serializer.JSONSerializable;

/**
 * 单位：fastjson 写出 getSchemaValue 的文本，例如 "beats/min"
 */
public interface Unit extends JSONSerializable {
    String getSchemaValue();
}
