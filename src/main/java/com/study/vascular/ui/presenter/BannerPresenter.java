/*
 * Requests the banner list and uses the result to tell the sign-in view whether to go on. A
 * successful response and a request error both end in onSignInStart, while an unsuccessful
 * response ends in onSignInFailed. The view is null-checked before each call.
 */
package com.study.vascular.ui.presenter;

import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.research.ResearchManager2;
import com.study.common.log.LogUtils;
import com.study.vascular.ui.mvp.contract.SignInContract;
import com.study.vascular.utils.ProjectConfig;

public class BannerPresenter extends SignInContract.BannerBasePresenter {

    @Override
    public void loadBanner() {
        addDisposable(ResearchManager2.getInstance(ProjectConfig.PROJECT_CODE).getArticleProvider().getBannerList()
                .subscribe(resp -> {
                    onBannerResponse(resp);
                }, e -> {
                    onBannerError(e);
                }));
    }

    private void onBannerResponse(BannerResp resp) throws Exception {
        if (resp.getSuccess()) {
            LogUtils.i(tag, " onValid resp ");
            notifyBannerValid();
        } else {
            LogUtils.i(tag, " onInValid resp " + resp.toString());
            notifyBannerInvalid();
        }
    }

    private void onBannerError(Throwable it) throws Exception {
        LogUtils.i(tag, " onInValid msg " + it.getMessage());
        // A request failure takes the same path as a successful response, not the invalid one.
        notifyBannerValid();
    }

    private void notifyBannerValid() {
        if (view != null) {
            view.onSignInStart();
        }
    }

    private void notifyBannerInvalid() {
        if (view != null) {
            view.onSignInFailed();
        }
    }

}
