package com.study.vascular.ui.callback;

/**
 * Implemented by the screen showing the detect reminder tip above the detect button.
 */
public interface ReminderController {
    void showDetectTip();

    void showDetectTipWithLevel(int level);

    void dismissDetectTip();

    void resetPendingAction();
}
