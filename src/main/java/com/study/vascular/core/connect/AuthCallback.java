package com.study.vascular.core.connect;

/**
 * @description: 权限申请结果回调
 */
public interface AuthCallback {
    /**
     * 权限申请完成时回调
     */
    void onAuthFinished();
}
