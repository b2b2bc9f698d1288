/*
 * Installs the downloaded file; called on success when the config installs automatically.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import java.io.File;

public interface IUpdateVersionInstall {
    void install(File apkFile);
}
