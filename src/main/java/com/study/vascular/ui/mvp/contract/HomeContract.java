/*
 * Links the home screen view, which receives the latest detect result or the error of reading it,
 * to a presenter whose queryLastResult starts that read.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.persistence.bean.DetectResult;

public interface HomeContract {

    interface HomeContractView {
        void onLastResult(DetectResult result);

        void onLastResultError(Throwable throwable);
    }

    abstract class BaseDetectResultPresenter extends BasePresenter<HomeContractView> {
        public abstract void queryLastResult();
    }
}
