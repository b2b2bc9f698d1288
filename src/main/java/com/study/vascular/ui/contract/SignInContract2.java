/*
 * Callbacks of a sign-in: success carries the AuthInfo, failure carries the session response, and
 * four hooks log an error, an exception, a participant's success or a failure.
 */
package com.study.vascular.ui.contract;

import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.study.vascular.model.AuthInfo;

public interface SignInContract2 {

    interface SignInView {
        void onSignInSuccess(AuthInfo authInfo);

        void logError(String message);

        void onSignInFailed(UserSessionResp resp);

        void logException(String message);

        void logSuccess(String participant);

        void logFailure(String message);
    }
}
