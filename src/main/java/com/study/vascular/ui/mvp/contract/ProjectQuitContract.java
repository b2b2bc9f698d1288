/*
 * View callbacks for leaving the project: success, a refusal carrying the server's response, or an
 * error message.
 */
package com.study.vascular.ui.mvp.contract;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

public interface ProjectQuitContract {

    interface QuitView {
        void showQuitSuccess();

        void showQuitFailure(HttpMessageResponse response);

        void showError(String message);
    }
}
