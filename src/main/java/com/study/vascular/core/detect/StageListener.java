/*
 * Stage hook with start and stop events and a value callback for feedback.
 */
package com.study.vascular.core.detect;

/**
 * - 阶段的监听
 */
public interface StageListener {

    void setValueCallback(ValueCallback callback);

    void onStart();

    void onStop();
}
