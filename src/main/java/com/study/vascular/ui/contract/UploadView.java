package com.study.vascular.ui.contract;

/**
 * Results of a Parse upload; goal tells which upload (105 day record, 106 detect result, 107
 * batch of detect results).
 */
public interface UploadView {
    void onSaveSuccess(int goal);

    void onSaveFailure(int goal);

    void onSessionExpired(int goal);
}
