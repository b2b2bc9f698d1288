package com.study.vascular;

/**
 * Reference pulse wave velocities (m/s) by age, seeded into the PWV table on the first start:
 * for each age in ages, the lower limit (pwv), the standard value (systolic) and the upper limit
 * (diastolic) of its age group, after the published reference values of healthy people.
 */
public final class PwvDefaults {

    public static final String LOG_FILE_NAME = "vascular_log.zip";

    public static final int[] ages;
    public static final float[] pwv;
    public static final float[] systolic;
    public static final float[] diastolic;

    /**
     * Age groups from 18 (under 30, 30s, 40s, 50s, 60s, 70 and older): lower, standard, upper.
     */
    private static final float[][] GROUPS = {
            {4.7f, 6.2f, 7.6f},
            {3.8f, 6.5f, 9.2f},
            {4.6f, 7.2f, 9.8f},
            {4.5f, 8.3f, 12.1f},
            {5.5f, 10.3f, 15.0f},
            {5.5f, 10.9f, 16.3f},
    };

    static {
        int first = 18;
        int last = 100;
        int count = last - first + 1;
        ages = new int[count];
        pwv = new float[count];
        systolic = new float[count];
        diastolic = new float[count];
        for (int i = 0; i < count; i++) {
            int age = first + i;
            float[] group = GROUPS[Math.min(Math.max(age / 10 - 2, 0), GROUPS.length - 1)];
            ages[i] = age;
            pwv[i] = group[0];
            systolic[i] = group[1];
            diastolic[i] = group[2];
        }
    }

    private PwvDefaults() {
    }
}
