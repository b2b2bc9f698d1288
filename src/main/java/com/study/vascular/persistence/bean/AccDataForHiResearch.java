/*
 * Holds one batch of acceleration data as HiResearch metadata named "Acceleration", version 1,
 * marked as system metadata. The record time and group id live in the inherited base fields. The
 * acceleration text is this class's only field of its own, and it is marked as an attachment field
 * named "acceleration".
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * Acceleration 数据上传至华为科研平台实体类
 *
 */
@HiResearchMetadata(name ="Acceleration",version = "1", isSystemMeta = true)
public class AccDataForHiResearch extends HiResearchBaseMetadata {
    @HiResearchAttachmentField(name = "acceleration")
    private String acceleration;

    public AccDataForHiResearch() {
    }
    /**
     * Sets the record time and group id through the base class setters, because those fields are
     * not declared in this class.
     */
    public AccDataForHiResearch(long recordtime, String groupId, String acceleration) {
        setRecordtime(recordtime);
        setGroupid(groupId);
        this.acceleration = acceleration;
    }

    public String getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(String acceleration) {
        this.acceleration = acceleration;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccDataForHiResearch{")
                .append("externalid='").append(getExternalid()).append('\'')
                .append("recordtime='").append(getRecordtime()).append('\'')
                .append("uniqueid='").append(getUniqueid()).append('\'')
                .append("groupId='").append(getGroupid()).append('\'')
                .append("acceleration='").append(acceleration).append('\'')
                .append('}');
        return sb.toString();
    }
}
