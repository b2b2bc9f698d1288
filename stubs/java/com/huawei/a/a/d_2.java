package com.huawei.a.a;

/**
 * Stand-in for the failure listener of the task type of the phone's service SDKs (that SDK can't be
 * had): called with the task's exception.
 */
public interface d_2 {
    void onFailure(Exception e);
}
