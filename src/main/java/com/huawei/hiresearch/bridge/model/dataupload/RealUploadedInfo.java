/*
 * Completion body listing every file sent, with the data file first, so the server can check the
 * sizes and MD5s.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import java.util.List;

/**
 * 实际上传的文件，服务端据此核对收到的内容
 */
public class RealUploadedInfo {
    private final List<UploadFileMetadata> files;

    public RealUploadedInfo(List<UploadFileMetadata> files) {
        this.files = files;
    }
}
