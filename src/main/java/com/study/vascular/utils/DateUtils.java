/*
 * Builds every result from a fresh Calendar or SimpleDateFormat, so calls share no state. Range
 * ends are the next period's start minus one millisecond, stepped with Calendar.add, so days of 23
 * or 25 hours across clock changes and months of any length come out right. Many of the methods
 * are plain aliases of these.
 */
package com.study.vascular.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the phone's time zone: formatting, parsing and the bounds of days, weeks (Monday
 * first), months and years. A start is the first millisecond, an end the last one. Also today's
 * date parts (month 1 to 12) and ages from birth dates written "yyyy-MM-dd".
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static String format(long millis, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** e.g. "2024/03/05" */
    public static String formatDay(long millis) {
        return format(millis, "yyyy/MM/dd");
    }

    /** e.g. "2024/03" */
    public static String formatMonth(long millis) {
        return format(millis, "yyyy/MM");
    }

    /** The time of day, e.g. "08:30". */
    public static String formatTime(long millis) {
        return format(millis, "HH:mm");
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Text that does not match the pattern gives 0.
     */
    public static long parseDate(String text, String pattern) {
        try {
            // Text that matches from its start but has trailing characters still succeeds, since
            // parse(String) reads only a leading match.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        clearTime(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getDayEnd(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(millis));
        // Adds a calendar day instead of 86400000 ms, so on a 25-hour day the end is still
        // 23:59:59.999.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getStartOfDay(long millis) {
        return getDayStart(millis);
    }

    public static long getEndOfDay(long millis) {
        return getDayEnd(millis);
    }

    public static long getDayStartTime(long millis) {
        return getDayStart(millis);
    }

    /**
     * A measurement's day is keyed by the start of that day.
     */
    public static long toDayTime(long millis) {
        return getDayStart(millis);
    }

    /**
     * [0] is Monday 00:00:00.000 of the week holding millis, [1] the following Sunday
     * 23:59:59.999.
     */
    public static long[] getWeekRange(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        clearTime(calendar);
        // Days back to Monday from Calendar's Sunday=1 numbering: Sunday 1 gives 6, Monday 2 gives
        // 0 and Saturday 7 gives 5.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Stepping back may cross into the previous month or year; Calendar rolls those fields
        // over.
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return new long[]{start, calendar.getTimeInMillis() - 1};
    }

    public static long getMonthStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        clearTime(calendar);
        // The time is cleared first and then the day set to 1, so the result is the month's first
        // millisecond.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getMonthEnd(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMonthStart(millis));
        // The next month's start minus 1 ms, e.g. February 29 23:59:59.999 in 2024.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getYearStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        clearTime(calendar);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    public static long getYearEnd(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getYearStart(millis));
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static void clearTime(Calendar calendar) {
        // HOUR_OF_DAY is used rather than HOUR, so an afternoon time goes to midnight and not to
        // noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentYear() {
        return getYear();
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, hence the +1 that getAge compares against.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whole years lived today: "1990-05-07" gives 34 on 2025-05-06 and 35 on 2025-05-07.
     */
    public static int getAge(String birthDate) {
        // Needs at least three dash-separated numeric parts; anything else throws from the array
        // index or from parseInt.
        String[] parts = birthDate.split("-");
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        int age = getYear() - year;
        int thisMonth = getMonth();
        // One year is taken off until this year's birthday is reached, comparing the month first
        // and then the day.
        if (thisMonth < month || (thisMonth == month && getDay() < day)) {
            age--;
        }
        return age;
    }

    public static int calculateAge(String birthDate) {
        return getAge(birthDate);
    }
}
