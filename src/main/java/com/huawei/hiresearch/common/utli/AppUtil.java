/*
 * Reads the app's display label from the PackageManager, using the context's ApplicationInfo, and
 * returns it as a String.
 */
package com.huawei.hiresearch.common.utli;

import android.content.Context;

public final class AppUtil {

    private AppUtil() {
    }

    /**
     * 应用名称（应用的 label）
     */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
