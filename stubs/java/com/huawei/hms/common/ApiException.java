package com.huawei.hms.common;

/**
 * Stand-in for the account SDK's failure of a service call (that SDK can't be had): a message and
 * a status code.
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
