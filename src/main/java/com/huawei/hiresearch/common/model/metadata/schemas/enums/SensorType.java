/*
 * Names sensor kinds and gives each a lower-case schema value used for its text and JSON form. The
 * constructor derives the value from the constant name. toString, getSchemaValue and write all
 * read the one stored field, and the shared schema id is kept out of JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum SensorType implements SchemaEnumValue, SchemaSupport {

    /*
      加速度值
    */
    ACC("ACC"),

    /*
      光电容积脉搏
    */
    PPG("PPG"),

    /*
      陀螺仪
    */
    GYRO("GYRO"),

    /*
      心电
    */
    ECG("ECG");

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "SensorType");


    /**
     * Holds the derived lower-case value read by every method except getSchemaId.
     */
    private String schemeValue;

    // the passed value is ignored; the schema value is derived from the constant name
    SensorType(String schemaValue) {
        // GYRO gives "gyro" and ECG gives "ecg", whatever string the constant declares.
        this.schemeValue = name().toLowerCase().replace('_', ' ');
    }

    /**
     * Carries serialize=false as getSchemaId does, whereas the other enums here put that flag only
     * on getSchemaId.
     */
    @Override
    @JSONField(serialize = false)
    public String getSchemaValue() {
        return this.schemeValue;
    }

    /**
     * Emits the lower-case value only; a null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemeValue);
        }
    }

    @Override
    public String toString() {
        return this.schemeValue;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}
