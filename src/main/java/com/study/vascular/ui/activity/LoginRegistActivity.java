/*
 * Runs the sign-in screen as a chain of callbacks. A click on btn_hms_login passes fast-click and
 * network checks and then calls the inherited startLogin. onHmsSignInSuccess hands the account to
 * SignInPresenter. Its success posts stored informed consents and, when the session is complete,
 * starts a Parse login through ListenerRegistry with this activity registered under key 5. A Parse
 * login success queries user info, and the visit query result opens MainActivity or
 * ProductIntroductionActivity, both with the bundle from the launching intent. Key 5 is
 * unregistered on each Parse outcome and in onDestroy.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.parse.ParseException;
import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.R;
import com.study.vascular.manager.ActivityStack;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.UserManager;
import com.study.vascular.model.AuthInfo;
import com.study.vascular.ui.callback.ActivityInitView;
import com.study.vascular.ui.contract.SignInContract2;
import com.study.vascular.ui.presenter.SignInPresenter;
import com.study.vascular.ui.presenter.UserInfoLoader;
import com.study.vascular.utils.ActivityUtils;
import com.study.vascular.utils.AgreementUtils;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.DeviceUtils;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.utils.PrefsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginRegistActivity extends HMSLoginActivity implements LoginCallback, ActivityInitView, SignInContract2.SignInView {
    /**
     * Attached in initData. queryUserInfo is called only after the Parse login succeeds.
     */
    private UserInfoLoader consentPresenter;
    /**
     * Handles the HiResearch sign-in and the consent upload. It is null until initData attaches
     * it.
     */
    private SignInPresenter loginPresenter;
    /**
     * The "bundle" extra of the launching intent, forwarded unchanged to the next screen. It stays
     * null when the intent is null or carries no such extra.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Intent intent) {
        if (intent != null) {
            bundle = intent.getBundleExtra("bundle");
        }
        loginPresenter = new SignInPresenter();
        attachPresenter(loginPresenter);
        consentPresenter = new UserInfoLoader();
        attachPresenter(consentPresenter);
    }

    @Override
    public void initView() {

    }


    private void startHmsSignIn() {
        // Only registers this activity in ListenerRegistry under key 5, the same key
        // unregisterListeners removes.
        ListenerRegistry.getInstance().register(this, 5);
    }

    private void startProductIntroduction() {
        ActivityUtils.startActivity(this, ProductIntroductionActivity.class, bundle);
        // Finishing removes the login screen, so back navigation from the next screen does not
        // return to it.
        finish();
    }

    private void unregisterListeners() {
        ListenerRegistry.getInstance().unregister(this, 5);
    }


    @OnClick(R.id.btn_hms_login)
    public void onViewClicked(View view) {
        // An early return on a fast repeat tap keeps one click from starting two sign-ins.
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_hms_login) {
            if (checkNetworkUnavailable()) {
                return;
            }
            startLogin();
        }
    }

    /**
     * Returns true after showing the network error, so callers only need to return.
     */
    private boolean checkNetworkUnavailable() {
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkError(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onHmsSignInSuccess(AuthHuaweiId authHuaweiId) {
        LogUtils.i(TAG, "hwSignInSuccess 华为账号登录成功 authHuaweiId " + authHuaweiId);
        // The union id is stored before the HiResearch sign-in that uses the same account.
        UserManager.getInstance().setUnionId(authHuaweiId.getUnionId());
        loginPresenter.signIn(AppContext.AUTH_PROVIDER, authHuaweiId);
    }

    @Override
    protected void onHmsSignInFailed(String message, int errorCode) {
        LogUtils.i(TAG, "hwSignInFailed 华为账号登录失败 errMsg " + message + " statusCode " + errorCode);
        hideLoading();
        LogUtils.i(TAG, "hms login failed:" + message + ",code:" + errorCode);
        showToast(getString(R.string.fail_hms_auth));
    }

    @Override
    public void onSignInSuccess(AuthInfo authInfo) {
        LogUtils.i(TAG, "onSignInProjectSuccess HiResearch 登录成功 authInfo " + authInfo);
        postInformedConsents(authInfo.getAuthHuaweiId().getOpenId());
        UserSessionInfo sessionInfo = authInfo.getHiResearchUserSessionInfo();
        if (sessionInfo.getHealthCode() == null || sessionInfo.getSessionToken() == null) {
            startProductIntroduction();
            return;
        }
        if (checkNetworkUnavailable()) {
            LogUtils.i(TAG, "onCheckSignInProject isSignIn is false " + getString(R.string.base_no_network));
            return;
        }
        // The session is set before the login starts, and listener key 5 is registered
        // afterwards.
        ListenerRegistry.getInstance().setSessionInfo(sessionInfo).startLogin();
        startHmsSignIn();
    }

    /**
     * Posts the consents saved under LocalInformedConsents at most once per open id. SignedHwids
     * holds a JSON list of the ids already posted, so a listed id returns at once. Nothing is
     * posted when no local consents are stored. Each consent is stamped with the device serial
     * before sending.
     */
    public void postInformedConsents(String hwOpenId) {
        LogUtils.i(TAG, "postInformedConsents hwOpenId " + hwOpenId);
        String signedHwids = PrefsUtils.getString("SignedHwids", "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> usedHwids = new Gson().fromJson(signedHwids, type);
        // usedHwids can be null. This check and the copy below both allow for that.
        if (usedHwids != null && usedHwids.contains(hwOpenId)) {
            return;
        }
        String localInformedConsents = PrefsUtils.getString("LocalInformedConsents", "");
        if (TextUtils.isEmpty(localInformedConsents)) {
            return;
        }
        List<InformedConsent> consents = AgreementUtils.parseConsents(localInformedConsents);
        String osSN = DeviceUtils.getDeviceSn(Utils.getApp());
        for (InformedConsent consent : consents) {
            consent.setOsSN(osSN);
        }
        // New list is the old ids plus this one, e.g. ["a"] with "b" gives ["a","b"]. It is saved
        // only in logSuccess, so a failed post is retried on the next login.
        List<String> newHwids = new ArrayList<>();
        if (usedHwids != null) {
            for (String hwid : usedHwids) {
                newHwids.add(hwid);
            }
        }
        newHwids.add(hwOpenId);
        loginPresenter.signInformedConsents(AppContext.AUTH_PROVIDER, consents, new Gson().toJson(newHwids));
    }

    @Override
    public void logError(String message) {
        LogUtils.i(TAG, "onSignInProjectFail HiResearch 登录失败 errorMsg " + message);
        hideLoading();
        showToast(getString(R.string.fail_network));
    }

    @Override
    public void onSignInFailed(UserSessionResp resp) {
        LogUtils.i(TAG, "onSignInProjectFail HiResearch 登录失败 errorMsg " + resp.getMessage() + resp.getStatusCode());
        hideLoading();
        showToast(getString(R.string.fail_network));
    }

    @Override
    public void logException(String message) {
        LogUtils.i(TAG, "onSignInProjectError errorMsg " + message);
        hideLoading();
        showToast(getString(R.string.error_network));
    }

    @Override
    public void logSuccess(String hids) {
        LogUtils.e(TAG, "onSignInformedConsentsSuccess saveStr " + hids);
        PrefsUtils.putString("SignedHwids", hids);
    }

    @Override
    public void logFailure(String message) {
        LogUtils.e(TAG, "onSignInformedConsentsFail error " + message);
    }

    @Override
    public void onParseLoginSuccess() {
        unregisterListeners();
        PrefsUtils.putBoolean("login_reigit", true);
        LogUtils.i(TAG, "ParseUser登录成功");
        consentPresenter.queryUserInfo();
    }

    @Override
    public void onParseLoginError(Throwable error) {
        hideLoading();
        unregisterListeners();
        showToast(R.string.login_parse_fail);
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(error));
    }

    @Override
    public void onParseLoginCancel() {
        unregisterListeners();
        LogUtils.e(TAG, "ParseUser登录取消");
    }

    @Override
    public void onBackPressed() {
        LogUtils.e(TAG, "onBackPressed unregisterListener ");
        ActivityStack.getInstance().exitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters even when the activity closes mid-login, so the registry keeps no entry for
        // a destroyed activity.
        unregisterListeners();
        hideLoading();
    }


    @Override
    public void onVisitQuerySuccess() {
        LogUtils.i(TAG, "查询visit成功");
        hideLoading();
        LogUtils.i(TAG, "LoginRegistActivity onQuerySuccess mBundle " + bundle);
        // Opens the main screen with the same bundle and finishes this one.
        ActivityUtils.startActivity(this, MainActivity.class, bundle);
        finish();
    }

    @Override
    public void onVisitQueryFail(ParseException e) {
        // Code 100 only shows the network error and keeps the user here. A null exception or any
        // other code, for example 101, hides loading and opens product introduction.
        if (e == null || e.getCode() != 100) {
            LogUtils.i(TAG, "查询visit失败或未注册");
            hideLoading();
            startProductIntroduction();
        } else {
            NetworkUtils.showNetworkError(this);
        }
    }

    @Override
    public void onSessionInvalid() {
        // Only hides loading. No navigation or toast follows.
        LogUtils.i(TAG, "session失效或异常");
        hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_regist;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public boolean isStatusBarLight() {
        return false;
    }
}
