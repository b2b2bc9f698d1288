/*
 * Runtime-retained annotation for data classes, whose id() names the Kit data type to read. The
 * constants are the accepted ids: in HiResearchDataPermissionConfig the 10x values map to health
 * classes and the 2xx values to sport classes.
 */
package com.huawei.hiresearch.sensor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 内部数据类对应的 Kit 数据类型，查询时按此类型读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KitDataSample {
    int SLEEP = 101;
    int BODY_COMPOSITION = 102;
    int HEART_RATE = 103;
    int BLOOD_PRESSURE = 104;
    int BLOOD_SUGAR = 105;
    int SPO2_MAX = 106;
    int SPO2_MIN = 107;
    int SPO2_MEAN = 108;
    int SPO2_LAST = 109;
    int STEP = 201;
    int DISTANCE = 202;
    int CALORIE = 203;
    int INTENSITY = 204;
    int WALK = 211;
    int RIDE = 212;
    int RUN = 213;

    /**
     * Kit 数据类型
     */
    int id();
}
