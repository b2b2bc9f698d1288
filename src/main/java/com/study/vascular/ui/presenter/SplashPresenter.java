package com.study.vascular.ui.presenter;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsentsRet;
import com.study.common.log.LogUtils;
import com.study.common.utils.FileUtils;
import com.study.vascular.ui.mvp.contract.UpdateAgreementContract;
import com.study.vascular.utils.AppContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Start-up checks of the splash screen: whether a research session is stored, and which informed
 * consents the server holds now.
 */
public class SplashPresenter extends UpdateAgreementContract.UpdateAgreementPresenter {

    /**
     * Makes sure the log folder exists, then tells the view whether a session token is stored.
     */
    @Override
    public void start(String logDirPath) {
        if (!TextUtils.isEmpty(logDirPath)) {
            FileUtils.createDirectory(logDirPath);
        }
        UserSessionInfo sessionInfo = BridgeManager.getInstance(AppContext.PROJECT_CODE).getAuthenticationProvider().getUserSessionInfo();
        boolean isSignIn = sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getSessionToken());
        LogUtils.i(TAG, "start isSignIn " + isSignIn);
        view.onCheckSignIn(isSignIn);
    }

    /**
     * Fetches the latest informed consents; the view compares them with the ones agreed to.
     */
    @Override
    public void checkSignIn(String logDirPath) {
        addDisposable(BridgeManager.getInstance(AppContext.PROJECT_CODE).getBridgeServiceApi()
                .getLatestInformedConsents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConsentsLoaded, this::onConsentsError));
    }

    private void onConsentsLoaded(InformedConsentsRet consentsRet) {
        if (view != null) {
            view.onGetConsentsSuccess(consentsRet.getInformedConsents());
        }
    }

    /**
     * The error code is the HTTP status when the server answered, else empty.
     */
    private void onConsentsError(Throwable throwable) {
        String errorCode = throwable instanceof HttpException ? String.valueOf(((HttpException) throwable).code()) : "";
        if (view != null) {
            view.onGetConsentsFail(errorCode, throwable.getMessage());
        }
    }
}
