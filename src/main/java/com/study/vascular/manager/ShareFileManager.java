package com.study.vascular.manager;

import com.study.vascular.utils.PrefsUtils;

/**
 * Keeps count of the reports handed to the share sheet, in the app's settings.
 */
public class ShareFileManager {
    private static final String KEY_SHARE_COUNT = "share_count";

    private static final ShareFileManager INSTANCE = new ShareFileManager();

    private ShareFileManager() {
    }

    public static ShareFileManager getInstance() {
        return INSTANCE;
    }

    public void recordShare() {
        PrefsUtils.putInt(KEY_SHARE_COUNT, PrefsUtils.getInt(KEY_SHARE_COUNT, 0) + 1);
    }
}
