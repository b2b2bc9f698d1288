package com.study.vascular.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version and id.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * An unknown package gives an empty name.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app is known to the update service by its package name.
     */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
