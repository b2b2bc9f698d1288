/*
 * Class-level annotation kept at runtime, so the upload path can read a data class's metadata name
 * and version by reflection.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 元数据的名称与版本，上传时读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiResearchMetadata {
    /**
     * Has no default, so every annotated class must give it, and version as well.
     */
    String name();

    String version();

    /**
     * 元数据类别，例如 hwsporthealth
     */
    String metaType() default "";

    /**
     * 是否为系统定义的元数据
     */
    boolean isSystemMeta() default false;
}
