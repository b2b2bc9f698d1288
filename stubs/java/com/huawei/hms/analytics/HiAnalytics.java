package com.huawei.hms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's entry (that SDK can't be had): one recording instance per app.
 */
public final class HiAnalytics {
    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
