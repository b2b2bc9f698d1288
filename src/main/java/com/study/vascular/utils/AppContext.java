package com.study.vascular.utils;

import android.content.Context;
import android.text.TextUtils;

import com.study.common.utils.FileUtils;
import com.study.vascular.BaseApp;

/**
 * Values the app reads about its study project. The settings come from system properties
 * (vascular.*) and fall back to the defaults given here; the platform address defaults to the
 * loopback.
 */
public final class AppContext {
    private AppContext() {
    }

    public static final String PROJECT_CODE = setting("vascular.project_code", "vascular");
    // Sign-in, joining and quitting all name the same study project.
    public static final String AUTH_PROVIDER = PROJECT_CODE;
    public static final String JOIN_STUDY_TYPE = PROJECT_CODE;
    public static final String projectId = PROJECT_CODE;
    public static final String BASE_URL = setting("vascular.base_url", "http://127.0.0.1:8090");

    public static final Context context = BaseApp.getContext();
    // The log folder is "xlogs" in the app's files folder (external when there is one), where the
    // feedback upload collects it.
    public static final String logDir = context == null ? null : FileUtils.getAppFilesPath(context) + "/xlogs";

    private static final String EVENT_PREFIX = setting("vascular.event_prefix", "");

    public static boolean hasNoEventPrefix() {
        return TextUtils.isEmpty(EVENT_PREFIX);
    }

    public static String getEventPrefix() {
        return EVENT_PREFIX;
    }

    private static String setting(String key, String def) {
        return System.getProperty(key, def);
    }
}
