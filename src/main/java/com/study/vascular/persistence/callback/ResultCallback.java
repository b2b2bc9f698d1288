/*
 * Generic outcome callback: onSuccess receives the result, onError the Throwable.
 */
package com.study.vascular.persistence.callback;

/**
 * 自定义的数据库成功、失败CallBack
 */

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(Throwable e);

}
