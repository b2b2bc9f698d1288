package com.study.vascular.utils;

/**
 * Reads text values from the same settings file as PrefsUtils.
 */
public final class SharedPrefUtils {
    private SharedPrefUtils() {
    }

    /**
     * An unset key gives an empty text.
     */
    public static String get(String key) {
        return PrefsUtils.getString(key, "");
    }
}
