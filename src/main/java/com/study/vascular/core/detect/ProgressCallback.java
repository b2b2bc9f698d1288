/*
 * Generic listener for progress values followed by a completion notice.
 */
package com.study.vascular.core.detect;

public interface ProgressCallback<T> {

    void onProgress(T value);

    void onComplete();
}
