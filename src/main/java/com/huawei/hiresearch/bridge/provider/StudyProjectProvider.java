/*
 * Exposes the signed-in user's consent, join and quit calls as Observables. Each method takes a
 * call from the manager's bridge service API and passes it to the inherited messageRequest or
 * dataRequest. Calls whose answer carries data also pass a factory that builds the response
 * object.
 */
package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.consent.InformedConsentsRet;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

import java.util.List;

import io.reactivex.Observable;

/**
 * 项目中的知情同意、加入与退出，均以当前会话的用户进行。
 */
public class StudyProjectProvider extends BaseProvider {

    /**
     * The manager goes to the base class; the methods below reach the service API through the
     * inherited manager field.
     */
    public StudyProjectProvider(BridgeManager manager) {
        super(manager);
    }

    /**
     * The list is wrapped in a UserInformedConsentReqList before upload. The answer carries no
     * data, so messageRequest is used instead of dataRequest.
     */
    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> informedConsents) {
        return messageRequest(manager.getBridgeServiceApi()
                .uploadInformedConsents(new UserInformedConsentReqList(informedConsents)));
    }

    /**
     * The latest version of each consent of the project, each marked whether the signed-in user
     * has signed that version.
     */
    public Observable<HttpMessageDataResponse<List<InformedConsent>>> getLatestInformedConsents() {
        // The raw result is unwrapped to its consent list before dataRequest, so the response data
        // is the List itself and not the InformedConsentsRet wrapper.
        return dataRequest(manager.getBridgeServiceApi().getLatestInformedConsents()
                .map(InformedConsentsRet::getInformedConsents), HttpMessageDataResponse::new);
    }

    /**
     * Joins without an invite code; the returned JoinInfo becomes the response data.
     */
    public Observable<HttpMessageDataResponse<JoinInfo>> joinByHwAccountWithoutCode(HWJoinInfo joinInfo) {
        return dataRequest(manager.getBridgeServiceApi().joinByHwAccountWithoutCode(joinInfo),
                HttpMessageDataResponse::new);
    }

    /**
     * Takes no arguments, and the answer is a plain message with no data.
     */
    public Observable<HttpMessageResponse> quit() {
        return messageRequest(manager.getBridgeServiceApi().quitStudy());
    }
}
