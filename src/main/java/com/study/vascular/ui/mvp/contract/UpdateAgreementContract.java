/*
 * Contract for the start-up agreement check, where start and checkSignIn each take a log folder
 * path. The view learns whether a session exists, then gets the current informed consents, or an
 * error code with a message.
 */
package com.study.vascular.ui.mvp.contract;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.vascular.base.BasePresenter;

import java.util.List;

public interface UpdateAgreementContract {

    interface UpdateAgreementView {
        void onCheckSignIn(boolean isSignIn);

        void onGetConsentsSuccess(List<InformedConsent> informedConsents);

        void onGetConsentsFail(String errorCode, String errorMessage);
    }

    abstract class UpdateAgreementPresenter extends BasePresenter<UpdateAgreementView> {
        public abstract void start(String logDirPath);

        public abstract void checkSignIn(String logDirPath);
    }
}
