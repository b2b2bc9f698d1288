/*
 * Wraps one raw ECG upload as a HiResearch metadata record named "ECG_Origin". The constructor
 * sets the base record time and group id. The ecg string goes into the attachment field
 * "originData" and has no setter, so it is fixed at construction.
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * <p>
 * ecg数据上传华为
 * </p >
 *
 */
@HiResearchMetadata(name = "ECG_Origin", isSystemMeta = false, version = "1")
public class EcgDataForHiResearch extends HiResearchBaseMetadata {

    @HiResearchAttachmentField(name = "originData")
    private String ecg;

    /**
     * As in PpgDataForHiResearch, the accountId is stored as the group id.
     */
    public EcgDataForHiResearch(long time, String accountId, String ecg) {
        setRecordtime(time);
        setGroupid(accountId);
        this.ecg = ecg;
    }

    public String getEcg() {
        return ecg;
    }
}
