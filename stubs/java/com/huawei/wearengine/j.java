package com.huawei.wearengine;

/**
 * Stand-in for the wear engine's exception (the engine can't be had): carries the engine's error
 * code, which is also its message.
 */
public class j extends Exception {
    private final int errorCode;

    public j(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
