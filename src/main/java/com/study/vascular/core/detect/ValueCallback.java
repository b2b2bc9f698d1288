/*
 * Package-private stage callback that receives values one at a time, or an error code.
 */
package com.study.vascular.core.detect;

/**
 * - 阶段回调
 */
interface ValueCallback<T> {

    void onDetectError(int errorCode);

    void feedItem(T v);
}
