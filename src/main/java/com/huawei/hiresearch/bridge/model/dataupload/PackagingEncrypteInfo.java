/*
 * Answer to creating an upload. Its uploadId is passed to every later call of that upload.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 创建上传的结果，uploadId标识本次上传
 */
public class PackagingEncrypteInfo {
    private String uploadId;

    public String getUploadId() {
        return uploadId;
    }
}
