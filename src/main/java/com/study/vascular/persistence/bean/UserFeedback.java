/*
 * Upload record for a feedback entry, holding a free-text description, a type string and a log
 * file path. There is only the default constructor, so every field is filled through setters. As
 * with other HiResearchBaseMetadata subclasses, the annotation names the record "UserFeedback",
 * version 1.
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 用户反馈上传华为；logFile 为日志压缩包路径，作为附件上传
 */
@HiResearchMetadata(name = "UserFeedback", version = "1")
public class UserFeedback extends HiResearchBaseMetadata {

    private String questionDesc;

    /**
     * Kept as a free string. Nothing in this class checks it against a fixed set of values.
     */
    private String questionType;

    /**
     * The attachment name matches the field name. It holds a local file path, not the file
     * contents.
     */
    @HiResearchAttachmentField(name = "logFile")
    private String logFile;

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }
}
