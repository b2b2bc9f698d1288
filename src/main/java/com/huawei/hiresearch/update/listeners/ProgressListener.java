package com.huawei.hiresearch.update.listeners;

public interface ProgressListener {
    /**
     * contentLength is -1 when the size of the download is unknown.
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
