package com.study.vascular.core.detect;

/**
 * - 阶段回调
 */
interface ValueCallback<T> {

    /**
     * Reports failure of a stage as an integer error code.
     */
    void onError3(int errorCode);

    void onResult2(T v);
}
