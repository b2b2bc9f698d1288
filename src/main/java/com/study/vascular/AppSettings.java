package com.study.vascular;

/**
 * Build settings of the app. A release build (system property vascular.release=true) uploads
 * measurement data in its release form.
 */
public final class AppSettings {

    private static final boolean RELEASE = Boolean.getBoolean("vascular.release");

    private AppSettings() {
    }

    public static boolean isRelease() {
        return RELEASE;
    }
}
