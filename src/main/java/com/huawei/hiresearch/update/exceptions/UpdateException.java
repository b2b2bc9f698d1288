package com.huawei.hiresearch.update.exceptions;

/**
 * A failed update, with its result code (an HTTP status for a server error).
 */
public class UpdateException extends Exception {
    private final int code;

    public UpdateException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
