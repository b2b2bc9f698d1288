/*
 * Sign-in request body: project code, account openId, access token and authorization code. signIn
 * keeps it, and signInAgain sends it again unchanged.
 */
package com.huawei.hiresearch.bridge.model.authentication;

/**
 * 使用华为账号登录项目的信息
 */
public class HWSignIn {
    private final String projectCode;
    private final String openId;
    private final String accessToken;
    private final String authorizationCode;

    public HWSignIn(String projectCode, String openId, String accessToken, String authorizationCode) {
        this.projectCode = projectCode;
        this.openId = openId;
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
    }
}
