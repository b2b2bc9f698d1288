/*
 * Receives detection outcomes: a result with a code, errors, buffer-progress notices and
 * completion.
 */
package com.study.vascular.core.detect;

public interface DetectCallback<T> {

    void onResult(int productType, T data);

    void onError(int errorCode);

    void onDataFull();

    void onFinished();
}
