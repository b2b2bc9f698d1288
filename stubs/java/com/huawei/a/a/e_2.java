package com.huawei.a.a;

/**
 * Stand-in for the success listener of the task type of the phone's service SDKs (that SDK can't be
 * had): called with the task's result.
 */
public interface e_2<TResult> {
    void onSuccess(TResult result);
}
