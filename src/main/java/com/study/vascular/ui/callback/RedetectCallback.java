/*
 * Callback with a single argument-free method, onRedetect, to ask for detection again.
 */
package com.study.vascular.ui.callback;

public interface RedetectCallback {
    void onRedetect();
}
