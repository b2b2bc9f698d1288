package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

/**
 * Stand-in for the account SDK's sign-in service (that SDK can't be had): its sign-in intent opens
 * HuaweiIdSignInActivity, which answers at once with the account named by a setting.
 */
public class HuaweiIdAuthService {
    private final Activity activity;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(Activity activity, HuaweiIdAuthParams params) {
        this.activity = activity;
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, HuaweiIdSignInActivity.class)
                .putExtra(HuaweiIdSignInActivity.EXTRA_ACCESS_TOKEN, params.isAccessToken());
    }
}
