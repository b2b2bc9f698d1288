/*
 * Generic callback that delivers a final result or an integer error code.
 */
package com.study.vascular.core.detect;

/**
 * - 最终的结果回调
 */
public interface ResultCallback<T> {

    void onResult(T result);

    void onError(int errorCode);
}
