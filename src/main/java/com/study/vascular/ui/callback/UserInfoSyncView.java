package com.study.vascular.ui.callback;

/**
 * Receives the progress and the end of a user info sync.
 */
public interface UserInfoSyncView {
    void onSyncProgress(int count, String message);

    void onSyncFinished(int originalCount, String message, String account);

    void onSyncFailed();
}
