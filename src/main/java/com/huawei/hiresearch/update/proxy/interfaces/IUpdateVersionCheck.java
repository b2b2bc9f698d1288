package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.UpdateManager;

/**
 * Asks the update server for the latest version; a newer one than the installed is handed to
 * {@link UpdateManager#download}.
 */
public interface IUpdateVersionCheck {
    void checkVersion(UpdateConfig config, UpdateManager manager);
}
