/*
 * Server answer holding one time-limited download url, read-only.
 */
package com.huawei.hiresearch.bridge.model.bridge;

/**
 * 限时下载链接
 */
public class PresignConstrainedUrlInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
