package com.study.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersionUtils {

    private static final String HMS_PACKAGE = "com.huawei.hwid";
    /**
     * The lowest HMS Core version code the kits the app signs in with work on.
     */
    private static final int MIN_HMS_VERSION_CODE = 40000300;

    private AppVersionUtils() {
    }

    /**
     * False when HMS Core is not installed or older than MIN_HMS_VERSION_CODE.
     */
    public static boolean isHmsVersionSupported() {
        try {
            PackageInfo info = Utils.getApp().getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return info.versionCode >= MIN_HMS_VERSION_CODE;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
