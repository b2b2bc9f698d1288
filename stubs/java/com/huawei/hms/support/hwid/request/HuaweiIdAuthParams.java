package com.huawei.hms.support.hwid.request;

/**
 * Stand-in for the account SDK's sign-in parameters (that SDK can't be had): whether an access
 * token is asked for.
 */
public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(false);

    private final boolean accessToken;

    HuaweiIdAuthParams(boolean accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isAccessToken() {
        return accessToken;
    }
}
