/*
 * Implemented by measures and enums that report a fixed SchemaId.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * 有对象标识的类型
 */
public interface SchemaSupport {
    SchemaId getSchemaId();
}
