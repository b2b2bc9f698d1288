/*
 * Toasts always use the application context, so a toast may outlive the screen that asked for it.
 */
package com.study.vascular.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.study.vascular.BaseApp;

/**
 * Short toasts from any thread; they are shown on the main thread.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(final String message) {
        // Off the main thread, the call reposts itself to the main looper and then takes this
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> show(message));
        }
    }

    public static void showShort(String message) {
        show(message);
    }
}
