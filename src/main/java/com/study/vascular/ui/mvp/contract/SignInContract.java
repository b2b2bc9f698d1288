/*
 * Sign-in screen contract: the view hears when sign-in starts or fails, and the presenter's one
 * declared action loads a banner.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;

public interface SignInContract {

    interface SignInView {
        void onSignInStart();

        void onSignInFailed();
    }

    abstract class BannerBasePresenter extends BasePresenter<SignInView> {
        protected final String tag = TAG;

        public abstract void loadBanner();
    }
}
