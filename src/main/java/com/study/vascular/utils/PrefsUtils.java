/*
 * Every read and write opens the same private preferences file through the application context.
 * Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a put already sees the new value.
 */
package com.study.vascular.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.study.vascular.BaseApp;

/**
 * The app's settings and flags, kept in the shared preferences file "vascular_prefs".
 */
public final class PrefsUtils {
    private static final String NAME = "vascular_prefs";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        return BaseApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        // def comes back when the key is unset. A key stored as another type makes
        // SharedPreferences throw ClassCastException.
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    /**
     * Stores a Boolean, Integer, Long or Float as itself and anything else as its text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else becomes text, null included: String.valueOf gives "null". A Double
            // 1.5, for example, is stored as "1.5" and must be read back with getString.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
