package com.study.vascular.ui.callback;

import com.study.vascular.persistence.bean.DetectResult;

/**
 * Implemented by the screen hosting a detection, which switches to the result or to the page for
 * a detection code.
 */
public interface DetectNavigator {
    void showResult(DetectResult result);

    void navigateTo(int code);
}
