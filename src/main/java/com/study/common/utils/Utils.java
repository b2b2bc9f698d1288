package com.study.common.utils;

import android.app.Application;

/**
 * Gives the running Application to code that has no context at hand.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Read from the process's ActivityThread, so no one has to hand the Application in first.
     */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application in this process", e);
        }
    }
}
