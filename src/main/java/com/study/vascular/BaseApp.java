package com.study.vascular;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: holds the application context for the code that has none at hand.
 */
public class BaseApp extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
