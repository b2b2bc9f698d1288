/*
 * A subclass supplies the two sign-in callbacks and may opt into a transparent status bar, which
 * onCreate checks once. startLogin shows the loading view before the sign-in screen opens, and
 * onActivityResult turns that screen's answer into exactly one success or failure call.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.study.vascular.base.BaseActivity;

/**
 * Base of the screens that sign in with the HUAWEI ID: startLogin opens LoginTransparentActivity,
 * whose result ends in onHmsSignInSuccess or onHmsSignInFailed.
 */
public abstract class HMSLoginActivity extends BaseActivity {
    private static final int REQUEST_HMS_LOGIN = 8886;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is laid out under a see-through status bar.
        if (isTransparentStatusBar()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decor = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN draws under the status bar; LAYOUT_STABLE keeps the insets steady
            // as the system bars show and hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    protected void startLogin() {
        showLoading();
        startActivityForResult(new Intent(this, LoginTransparentActivity.class), REQUEST_HMS_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under any other request code are passed over, so a subclass can start its own
        // activities for results.
        if (requestCode != REQUEST_HMS_LOGIN) {
            return;
        }
        // A LoginInfo extra counts as success, whatever the result code.
        AuthHuaweiId authHuaweiId = data == null ? null : data.getParcelableExtra("LoginInfo");
        if (authHuaweiId != null) {
            onHmsSignInSuccess(authHuaweiId);
        } else if (data != null) {
            // A missing error code reads as 0, the value of RESULT_CANCELED used below.
            onHmsSignInFailed(data.getStringExtra("LoginErrorMsg"), data.getIntExtra("LoginErrorCode", 0));
        } else {
            // Left without an answer, e.g. by the back key.
            onHmsSignInFailed(null, RESULT_CANCELED);
        }
    }

    protected abstract void onHmsSignInSuccess(AuthHuaweiId authHuaweiId);

    protected abstract void onHmsSignInFailed(String message, int errorCode);
}
