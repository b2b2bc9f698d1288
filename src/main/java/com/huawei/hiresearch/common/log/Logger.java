/*
 * Thin static wrapper over Android's Log that puts the caller's method name before the message.
 */
package com.huawei.hiresearch.common.log;

import android.util.Log;

/**
 * SDK 日志
 */
public final class Logger {

    private Logger() {
    }

    /**
     * @param method 打日志的方法名，写在消息前
     */
    public static void w(String tag, String method, String msg) {
        // For example, method "upload" and msg "file missing" log "upload: file missing".
        Log.w(tag, method + ": " + msg);
    }
}
