/*
 * Answer to registering attachments: one upload url per attachment, matched back to its bytes by
 * name.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import java.util.List;

/**
 * 各附件的上传地址
 */
public class BinaryDataUploadAssumedInfos {
    private List<DataUploadAssumedInfo> attachments;

    public List<DataUploadAssumedInfo> getAttachments() {
        return attachments;
    }
}
