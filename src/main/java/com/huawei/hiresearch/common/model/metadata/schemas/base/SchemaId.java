/*
 * Immutable pair of a namespace and a name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * 对象标识：命名空间加名称，例如 standard_sportsdata 下的 StepCount
 */
public class SchemaId {
    private final String namespace;

    private final String name;

    /**
     * No null or format checks; both values are stored as given.
     */
    public SchemaId(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }
}
