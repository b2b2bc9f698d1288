/*
 * Immutable pair of a device type name and its description, both set once in the constructor. The
 * class is Serializable, so an instance can be written out whole through Java serialization.
 */
package com.study.vascular.persistence.bean;

import java.io.Serializable;

/**
 * 支持的设备类型：名称与说明
 */
public class DeviceType implements Serializable {

    private String typeName;

    private String describe;

    public DeviceType(String typeName, String describe) {
        this.typeName = typeName;
        this.describe = describe;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDescribe() {
        return describe;
    }
}
