/*
 * Gets a request's data on success, or an ErrorMsg on failure.
 */
package com.study.common.http;

public interface HttpCallback<T> {

    void onSuccess(T data);

    void onFailure(ErrorMsg error);
}
