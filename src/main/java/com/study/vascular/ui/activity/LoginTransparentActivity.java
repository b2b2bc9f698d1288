/*
 * Starts a HUAWEI ID sign-in as soon as it is created and hands the outcome back to its caller.
 * onCreate builds auth params asking for an authorization code and an access token, then launches
 * the sign-in intent under request code 8887. onActivityResult turns the result into an Intent
 * carrying either a Parcelable under "LoginInfo" or an error message and status code. It then
 * finishes with result code 8888 and no exit animation.
 */
package com.study.vascular.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.a.a.f;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;

public class LoginTransparentActivity extends Activity {
    private static final String TAG = "LoginTransparentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startHuaweiIdSignIn();
    }

    private void startHuaweiIdSignIn() {

        HuaweiIdAuthParams huaweiIdAuthParams =
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                        .setAuthorizationCode()
                        .setAccessToken()
                        .setAuthorizationCode()
                        .createParams();
        com.huawei.hms.support.hwid.service.HuaweiIdAuthService mAuthManager = HuaweiIdAuthManager.getService(this, huaweiIdAuthParams);

        Intent intent = mAuthManager.getSignInIntent();
        // The same 8887 is checked in onActivityResult. Results with any other request code are
        // passed to super only.
        startActivityForResult(intent, 8887);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8887) {

            f authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            Intent mIntent = new Intent();
            // When b() is true, d() is stored as a Parcelable. Otherwise e() is cast to
            // ApiException and its message and status code are stored.
            if (authHuaweiIdTask.b()) {
                mIntent.putExtra("LoginInfo", (Parcelable) authHuaweiIdTask.d());
            } else {
                ApiException exception = (ApiException) authHuaweiIdTask.e();
                mIntent.putExtra("LoginErrorMsg", exception.getMessage());
                mIntent.putExtra("LoginErrorCode", exception.getStatusCode());
            }
            // Both branches use result code 8888, so success and failure differ only in which
            // extras are present.
            setResult(8888, mIntent);
            finish();
            // Zero animation resources after finish make the activity leave without a visible
            // transition.
            overridePendingTransition(0, 0);
        }
    }
}
