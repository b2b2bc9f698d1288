/*
 * Describes raw PPG data as HiResearch metadata named PPG_Origin, version 1, built on
 * HiResearchBaseMetadata. The constructor places the time in recordtime and the account id in
 * groupid, and the data string goes in the ppg field, which is marked as an attachment.
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * <p>
 * ppg数据上传华为
 * </p >
 *
 */
@HiResearchMetadata(name = "PPG_Origin", isSystemMeta = false, version = "1")
public class PpgDataForHiResearch extends HiResearchBaseMetadata {

    /**
     * Marked as the attachment field named originData, so its value is sent as an attachment
     * instead of a plain metadata field.
     */
    @HiResearchAttachmentField(name = "originData")
    private String ppg;

    public PpgDataForHiResearch() {
    }

    /**
     * The accountId goes into groupid, not into an account field, so later readers of groupid get
     * the account id.
     */
    public PpgDataForHiResearch(long time, String accountId, String ppg) {
        setRecordtime(time);
        setGroupid(accountId);
        this.ppg = ppg;
    }

    public String getPpg() {
        return ppg;
    }

    public void setPpg(String ppg) {
        this.ppg = ppg;
    }

    @Override
    public String toString() {
        return "PpgDataForHiResearch{" +
                "externalid='" + getExternalid() + '\'' +
                "recordtime='" + getRecordtime() + '\'' +
                "uniqueid='" + getUniqueid() + '\'' +
                "groupId='" + getGroupid() + '\'' +
                "ppg='" + ppg + '\'' +
                '}';
    }
}
