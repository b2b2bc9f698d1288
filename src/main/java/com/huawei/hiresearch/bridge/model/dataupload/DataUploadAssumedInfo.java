/*
 * Upload target for one file. name matches the registered file name, and url receives the PUT.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 一个文件的上传地址
 */
public class DataUploadAssumedInfo {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
