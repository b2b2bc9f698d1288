package com.study.common.utils;

/**
 * Whether the app is running: LogUtils.init turns it on, exiting the app turns it off, and log
 * lines go to the log file only while it is on.
 */
public final class AppConfig {

    private static volatile boolean enabled;

    private AppConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AppConfig.enabled = enabled;
    }
}
