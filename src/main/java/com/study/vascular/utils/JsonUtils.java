package com.study.vascular.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the app's JSON.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }
}
