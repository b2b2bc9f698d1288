package com.study.vascular.manager.analytics;

import com.study.vascular.utils.PrefsUtils;

/**
 * The user's choice to join the product improvement programme, kept across launches. Analytics
 * are reported only while it is on.
 */
public class AnalyticsSwitch {
    private static final String KEY = "analytics_enabled";

    private AnalyticsSwitch() {
    }

    public static void setEnabled(boolean enabled) {
        PrefsUtils.putBoolean(KEY, enabled);
    }

    public static boolean isEnabled() {
        return PrefsUtils.getBoolean(KEY, false);
    }
}
