/*
 * Hands back one T through onSuccess, or reports a failure, with no detail, through onError.
 */
package com.study.vascular.ui.callback;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onError();
}
