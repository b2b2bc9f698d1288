package com.study.vascular.ui.mvp.contract;

/**
 * Callbacks of the user-info upload and of joining the study.
 */
public interface SaveUserInfoView {
    void uploadUserInfo();

    void onSaveFailed();

    void onSessionInvalid();

    void onJoinProjectSuccess();

    void onJoinProjectFail(String errMsg);
}
