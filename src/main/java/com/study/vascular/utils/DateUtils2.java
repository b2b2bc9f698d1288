package com.study.vascular.utils;

import java.util.Calendar;

/**
 * Today's date parts (month 1 to 12) and ages from birth dates written "yyyy-MM-dd".
 */
public final class DateUtils2 {
    private DateUtils2() {
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentYear() {
        return getYear();
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whole years lived today: "1990-05-07" gives 34 on 2025-05-06 and 35 on 2025-05-07.
     */
    public static int getAge(String birthDate) {
        String[] parts = birthDate.split("-");
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        int age = getYear() - year;
        int thisMonth = getMonth();
        if (thisMonth < month || (thisMonth == month && getDay() < day)) {
            age--;
        }
        return age;
    }

    public static int calculateAge(String birthDate) {
        return getAge(birthDate);
    }
}
