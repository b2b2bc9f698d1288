package com.study.vascular.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.study.vascular.R;

/**
 * Opens the companion health app, whose package is the setting R.string.health_app_package, or
 * its page in the app store.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Starts the health app when installed, otherwise its store page.
     */
    public static void openHealthApp(Activity activity) {
        String pkg = activity.getString(R.string.health_app_package);
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            openStorePage(activity, pkg);
        }
    }

    /**
     * The store page of the health app, where it is updated.
     */
    public static void openHuaweiHealthUpdate(Activity activity) {
        openStorePage(activity, activity.getString(R.string.health_app_package));
    }

    /**
     * Nothing happens when no store is installed.
     */
    private static void openStorePage(Activity activity, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store on this phone
        }
    }
}
