package com.study.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Formats in the device's time zone. Digits are always ASCII, whatever the device language.
     */
    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Formats in the given zone, e.g. "GMT+08:00": 0L with "yyyy-MM-dd HH:mm" gives
     * "1970-01-01 08:00".
     */
    public static String formatTime(long time, String pattern, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(time));
    }
}
