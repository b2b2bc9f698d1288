package com.study.common.http;

/**
 * Why a request failed: no network, an expired token, or an error code with its message.
 */
public interface ErrorMsg {

    boolean isNetworkError();

    boolean isTokenError();

    int getCode();

    String getMsg();
}
