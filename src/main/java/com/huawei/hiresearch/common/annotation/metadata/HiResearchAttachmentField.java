/*
 * Marks a field as an attachment; runtime retention lets upload code find it by reflection.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 附件字段：字段值为本地文件路径，上传时以 name 作为附件名上传该文件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HiResearchAttachmentField {
    /**
     * Required, since it has no default.
     */
    String name();
}
