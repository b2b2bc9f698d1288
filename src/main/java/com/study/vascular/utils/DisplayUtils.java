/*
 * Each call fetches the display metrics anew from the application context, so no value is cached
 * across rotation or density changes.
 */
package com.study.vascular.utils;

import android.util.DisplayMetrics;

import com.study.vascular.BaseApp;

/**
 * Screen size and dp/sp to pixel conversion, rounded to the nearest pixel.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    private static DisplayMetrics metrics() {
        return BaseApp.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dpToPx(float dp) {
        // Example: 10 dp at density 2.75 is 27.5, which Math.round takes up to 28 px.
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int spToPx(float sp) {
        // scaledDensity also carries the user's font size setting, so text sizes follow it.
        return Math.round(sp * metrics().scaledDensity);
    }
}
