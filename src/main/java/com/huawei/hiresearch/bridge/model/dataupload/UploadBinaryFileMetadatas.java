/*
 * Request body registering attachments by name, size and MD5. The server answers with one upload
 * url each.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import java.util.List;

/**
 * 附件描述列表
 */
public class UploadBinaryFileMetadatas {
    private final List<UploadFileMetadata> attachments;

    public UploadBinaryFileMetadatas(List<UploadFileMetadata> attachments) {
        this.attachments = attachments;
    }
}
