package com.study.vascular.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Status bar colour of a screen, and the app version shown with uploaded data.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /**
     * Does nothing when the context is not a screen.
     */
    public static void setStatusBarColor(Context context, @ColorRes int colorRes) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setColor(Activity activity, @ColorRes int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    public static String getAppVersion(Context context) {
        return AppUtils.getVersionName(context);
    }
}
