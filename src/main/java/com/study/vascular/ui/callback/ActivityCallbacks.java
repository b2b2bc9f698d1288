package com.study.vascular.ui.callback;

/**
 * The view of a user info save to the cloud: saved, failed, or the session has expired.
 */
public interface ActivityCallbacks {
    void onSaveSuccess();

    void onSaveFailed();

    void onSessionInvalid();
}
