/*
 * Signs a user into a research project and records signed informed consents, each through a
 * provider taken from the BridgeManager registered for the project code. Both public methods first
 * check their inputs and the provider, and report any gap to the view without calling out. Each
 * then subscribes to the provider's response with a success handler and an error handler, and
 * passes the subscription to addDisposable. The handlers turn the response's success flag or the
 * thrown error into the matching view callback.
 */
package com.study.vascular.ui.presenter;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.study.common.log.LogUtils;
import com.study.vascular.base.BasePresenter;
import com.study.vascular.model.AuthInfo;
import com.study.vascular.ui.contract.SignInContract2.SignInView;

import java.util.List;

public class SignInPresenter extends BasePresenter<SignInView> {

    /**
     * If the project code is empty, the account is null or its openId is empty, only logError is
     * called and no request is made.
     */
    public void signIn(String projectCode, AuthHuaweiId signIn) {
        if (TextUtils.isEmpty(projectCode) || signIn == null || TextUtils.isEmpty(signIn.getOpenId())) {
            view.logError("projectCode == null or openId == null");
            return;
        }

        // A null provider here means BridgeManager has no manager for this project code.
        AuthenticationProvider authenticationProvider = getAuthenticationProvider(projectCode);
        if (authenticationProvider == null) {
            view.logError("authenticationProvider == null");
            return;
        }

        // The sign-in request carries the project code, openId and access token; its fourth
        // argument is passed as null.
        HWSignIn hwSignIn = new HWSignIn(projectCode, signIn.getOpenId(), signIn.getAccessToken(), null);
        addDisposable(
                authenticationProvider.signIn(hwSignIn)
                        .subscribe(userSessionResp -> {
                                    handleSignInResult(signIn, userSessionResp);
                                }
                                , throwable -> {
                                    handleSignInError(throwable);
                                }));

    }

    /**
     * A response with the success flag set is paired with the account into an AuthInfo for
     * onSignInSuccess. Any other response goes to onSignInFailed unchanged.
     */
    private void handleSignInResult(AuthHuaweiId signIn, UserSessionResp userSessionResp) throws Exception {
        if (userSessionResp.getSuccess()) {
            view.onSignInSuccess(new AuthInfo(signIn, userSessionResp.getData()));
        } else {
            view.onSignInFailed(userSessionResp);
        }
    }

    /**
     * Only the throwable's message reaches the view, so an error without a message arrives as
     * null.
     */
    private void handleSignInError(Throwable throwable) throws Exception {
        view.logException(throwable.getMessage());
    }

    /**
     * participant is not sent with the request; it is only handed back to logSuccess when the
     * server accepts the consents.
     */
    public void signInformedConsents(String projectCode, List<InformedConsent> informedConsents, final String participant) {
        LogUtils.i(TAG, "signInformedConsents 1");
        // An empty consent list is rejected the same way as a null one.
        if (TextUtils.isEmpty(projectCode) || informedConsents == null || informedConsents.isEmpty()) {
            view.logFailure("projectCode == null or informedConsents == null");
            return;
        }
        BridgeManager bridgeManager = BridgeManager.getInstance(projectCode);
        // A missing BridgeManager and a manager without a study project provider both end in the
        // same logFailure below.
        StudyProjectProvider studyProjectProvider = bridgeManager == null ? null : bridgeManager.getStudyProjectProvider();
        LogUtils.i(TAG, "signInformedConsents 2 studyProjectProvider " + studyProjectProvider);
        if (studyProjectProvider == null) {
            LogUtils.i(TAG, "signInformedConsents 3");
            view.logFailure("studyProjectProvider == null, projectCode:" + projectCode);
            return;
        }

        addDisposable(
                studyProjectProvider.signInformedConsents(informedConsents)
                        .subscribe(resp -> {
                                    handleConsentResult(participant, resp);
                                }
                                , throwable -> {
                                    handleConsentError(throwable);
                                }));
    }

    /**
     * The success flag decides between logSuccess with the participant and logFailure with the
     * server's message.
     */
    private void handleConsentResult(String participant, HttpMessageResponse resp) throws Exception {
        if (resp.getSuccess()) {
            LogUtils.i(TAG, "signInformedConsents 4");
            view.logSuccess(participant);
        } else {
            LogUtils.i(TAG, "signInformedConsents 5");
            view.logFailure(resp.getMessage());
        }
    }

    /**
     * Transport or stream errors go to the same logFailure callback as a rejected response, using
     * the throwable's message.
     */
    private void handleConsentError(Throwable throwable) throws Exception {
        view.logFailure(throwable.getMessage());
        LogUtils.i(TAG, "signInformedConsents 6");
    }

    /**
     * Returns null for an empty project code or when BridgeManager has no manager for it; signIn
     * treats null as a reason to stop.
     */
    private AuthenticationProvider getAuthenticationProvider(String projectCode) {
        AuthenticationProvider authenticationProvider = null;
        if (!TextUtils.isEmpty(projectCode)) {
            BridgeManager bridgeManager = BridgeManager.getInstance(projectCode);
            if (bridgeManager != null) {
                return bridgeManager.getAuthenticationProvider();
            }
        }
        return authenticationProvider;
    }
}
