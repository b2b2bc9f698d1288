package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

/**
 * Stand-in for the account SDK's sign-in screen (that SDK can't be had; nothing is shown and no
 * account service is asked). It signs in as the account named by the system property
 * "stub.hwid.account" (default "study-user"): open id "openid-NAME", union id "unionid-NAME" and,
 * when asked for, a fresh access token. An empty name cancels the sign-in.
 */
public class HuaweiIdSignInActivity extends Activity {
    static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_ACCOUNT = "authHuaweiId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = System.getProperty("stub.hwid.account", "study-user");
        if (name.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            String accessToken = getIntent().getBooleanExtra(EXTRA_ACCESS_TOKEN, false) ? UUID.randomUUID().toString() : null;
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT,
                    new AuthHuaweiId("openid-" + name, "unionid-" + name, accessToken)));
        }
        finish();
    }
}
