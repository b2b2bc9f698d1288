/*
 * Reads the cached Huawei ID sign-in and builds an HWJoinInfo from its open id, its access token
 * and the join type. It then asks the bridge's study project provider to join without a code. The
 * subscription is kept through addDisposable, and every outcome ends in one SaveUserInfoView
 * callback.
 */
package com.study.vascular.ui.mvp.presenter;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.study.vascular.base.BasePresenter;
import com.study.vascular.ui.mvp.contract.SaveUserInfoView;
import com.study.vascular.utils.AppContext;

/**
 * Joins the study project with the signed-in Huawei account. A refusal passes the server's message
 * on, so the view can tell an account that has already joined.
 */
public class JoinStudyPresenter extends BasePresenter<SaveUserInfoView> {

    public void joinStudy(String joinType) {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        // With no signed-in account there is nothing to send, so the view gets a fixed failure
        // text and no request is made.
        if (account == null) {
            view.onJoinProjectFail("account == null");
            return;
        }
        HWJoinInfo joinInfo = new HWJoinInfo(account.getOpenId(), account.getAccessToken(), joinType);
        // No scheduler is set on this chain, so the handlers run on whatever thread the returned
        // stream delivers on.
        addDisposable(BridgeManager.getInstance(AppContext.PROJECT_CODE).getStudyProjectProvider()
                .joinByHwAccountWithoutCode(joinInfo)
                .subscribe(this::handleJoinResult, this::handleJoinError));
    }

    private void handleJoinResult(HttpMessageResponse resp) {
        // The view may have detached before the answer arrives, and the result is then dropped.
        if (view == null) {
            return;
        }
        if (resp.getSuccess()) {
            view.onJoinProjectSuccess();
        } else {
            view.onJoinProjectFail(resp.getMessage());
        }
    }

    private void handleJoinError(Throwable throwable) {
        if (view != null) {
            view.onJoinProjectFail(throwable.getMessage());
        }
    }
}
