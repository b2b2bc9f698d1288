/*
 * Calendar-based helpers for the current epoch milliseconds and a year-month-day integer in the
 * default time zone.
 */
package com.huawei.hiresearch.common.utli;

import java.util.Calendar;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * 毫秒时间戳转为本地时区的整数日期，例如 20200131
     */
    public static int getIntDateFromTimeStamp(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // Calendar months are 0-based, so month index 0 adds 100 and month index 11 adds 1200. The
        // year is shifted left four decimal digits, and the day fills the last two.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前的毫秒时间戳
     */
    public static long getUnixTimeByCalendar() {
        return Calendar.getInstance().getTimeInMillis();
    }
}
