package com.study.vascular.utils;

import android.app.Activity;
import android.content.Context;

import com.study.vascular.ui.activity.LoginRegistActivity;

/**
 * Decides what a failed platform response means to the screen.
 */
public final class ErrorHandler {
    /** The platform's answer when the session is no longer valid. */
    private static final String CODE_SESSION_INVALID = "401";

    private ErrorHandler() {
    }

    /**
     * An invalid session sends the user to sign in again and is not shown as a failure; any other
     * code is.
     */
    public static boolean shouldShowError(Context context, String code) {
        if (CODE_SESSION_INVALID.equals(code)) {
            ActivityUtils.startActivity(context, LoginRegistActivity.class);
            return false;
        }
        return true;
    }

    /**
     * True when the caller should show its error state.
     */
    public static boolean handleErrorCode(Activity activity, String code) {
        return shouldShowError(activity, code);
    }
}
