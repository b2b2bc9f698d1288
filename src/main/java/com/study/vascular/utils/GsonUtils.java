/*
 * Hands out the same Gson instance that JsonUtils holds.
 */
package com.study.vascular.utils;

import com.google.gson.Gson;

public final class GsonUtils {
    private GsonUtils() {
    }

    public static Gson getGson() {
        return JsonUtils.getGson();
    }
}
