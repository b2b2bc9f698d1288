/*
 * Looks up a string resource through the application context, so no screen is needed.
 */
package com.study.vascular.utils;

import androidx.annotation.StringRes;

import com.study.vascular.BaseApp;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(@StringRes int resId) {
        return BaseApp.getContext().getString(resId);
    }
}
