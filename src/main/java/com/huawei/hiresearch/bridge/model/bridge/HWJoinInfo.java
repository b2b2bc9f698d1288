/*
 * Request body for joining a project with an account openId and access token, without a
 * verification code. joinType names the kind of join.
 */
package com.huawei.hiresearch.bridge.model.bridge;

/**
 * 不使用验证码通过华为账号加入项目的信息
 */
public class HWJoinInfo {
    private final String openId;
    private final String accessToken;
    private final String joinType;

    public HWJoinInfo(String openId, String accessToken, String joinType) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.joinType = joinType;
    }
}
