package com.study.vascular.ui.callback;

/**
 * The view of the cloud queries run for a goal: done, failed, or the session has expired.
 */
public interface StatsCallback {
    void onSuccess(int goal, String accountId);

    void onError(int goal, String errMsg, String accountId);

    void onSessionInvalid();
}
