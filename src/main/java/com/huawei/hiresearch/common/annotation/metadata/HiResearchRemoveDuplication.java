/*
 * Class-level rule, kept at runtime, naming which fields identify a duplicate record.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 去重规则：primaryKey 为逗号分隔的字段名，useHealthCode 表示再加上用户的 healthCode
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiResearchRemoveDuplication {
    /**
     * Defaults to an empty string.
     */
    String primaryKey() default "";

    /**
     * On by default; a class must set it to false to leave the healthCode out of the key.
     */
    boolean useHealthCode() default true;
}
