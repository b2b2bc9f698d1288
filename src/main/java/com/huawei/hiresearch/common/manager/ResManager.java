/*
 * Static lookup from an int result code to an English message, filled once when the class loads.
 */
package com.huawei.hiresearch.common.manager;

import android.util.SparseArray;

/**
 * 结果码对应的说明
 */
public final class ResManager {

    /**
     * SparseArray maps int keys without boxing; it is written only in the static block and only
     * read afterwards.
     */
    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(0, "Success");
        MESSAGES.put(6102, "The download url is empty");
        MESSAGES.put(6701, "The health kit does not support this method");
        MESSAGES.put(6703, "The data type is not supported");
    }

    private ResManager() {
    }

    /**
     * 未登记的结果码返回 "Error code: " 加结果码
     */
    public static String getString(int code) {
        // The fallback string is built on every call, so code 42 returns "Error code: 42".
        return MESSAGES.get(code, "Error code: " + code);
    }
}
