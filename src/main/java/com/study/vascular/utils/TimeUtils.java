/*
 * Formats milliseconds with the given pattern through DateUtils.
 */
package com.study.vascular.utils;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String formatTime(long millis, String pattern) {
        return DateUtils.format(millis, pattern);
    }
}
