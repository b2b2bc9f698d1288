package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.a.a.f;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.support.hwid.service.HuaweiIdSignInActivity;

/**
 * Stand-in for the account SDK's sign-in entry (that SDK can't be had): the service's intent signs
 * in as the account named by a setting (see HuaweiIdSignInActivity), and the result intent gives
 * that account, or a failed task with status 2012 when the sign-in was cancelled. getAuthResult gives
 * the account last signed in this way (null before any).
 */
public final class HuaweiIdAuthManager {
    private static AuthHuaweiId authResult;

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(activity, params);
    }

    public static synchronized AuthHuaweiId getAuthResult() {
        return authResult;
    }

    public static f<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        f<AuthHuaweiId> task = new f<>();
        AuthHuaweiId account = data == null ? null : data.getParcelableExtra(HuaweiIdSignInActivity.EXTRA_ACCOUNT);
        if (account != null) {
            synchronized (HuaweiIdAuthManager.class) {
                authResult = account;
            }
            task.setResult(account);
        } else {
            task.setException(new ApiException(2012, "sign-in cancelled"));
        }
        return task;
    }
}
