/*
 * Called by FileDownloadCallBack once a download succeeds or fails.
 */
package com.huawei.hiresearch.update.proxy.callbacks;

public interface Closeable {
    void close();
}
