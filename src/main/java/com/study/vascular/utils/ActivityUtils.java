package com.study.vascular.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens screens by class, with or without extras.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void start(Context context, Class<? extends Activity> clz) {
        startActivity(context, clz, null);
    }

    public static void startActivity(Context context, Class<? extends Activity> clz) {
        startActivity(context, clz, null);
    }

    /**
     * The extras go under "bundle", where the screens read them; a null bundle starts the screen
     * without extras.
     */
    public static void startActivity(Context context, Class<? extends Activity> clz, Bundle extras) {
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtra("bundle", extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
