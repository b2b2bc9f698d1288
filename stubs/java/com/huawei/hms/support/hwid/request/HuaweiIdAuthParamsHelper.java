package com.huawei.hms.support.hwid.request;

/**
 * Stand-in for the account SDK's builder of sign-in parameters (that SDK can't be had). The
 * stand-in account has no authorization code, so setAuthorizationCode changes nothing.
 */
public class HuaweiIdAuthParamsHelper {
    private boolean accessToken;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        accessToken = params.isAccessToken();
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public HuaweiIdAuthParamsHelper setAccessToken() {
        accessToken = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(accessToken);
    }
}
