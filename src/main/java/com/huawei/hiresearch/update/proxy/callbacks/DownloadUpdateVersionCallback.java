package com.huawei.hiresearch.update.proxy.callbacks;

import java.io.File;

/**
 * Hears how the download of the new version goes.
 */
public interface DownloadUpdateVersionCallback {
    void onProgress(int progress);

    void onFinish(File apkFile);
}
