/*
 * Declares the feedback screen's view callbacks for progress, success, an already-committed state
 * and errors, with an empty presenter base.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;

public interface FeedbackContract {

    interface FeedbackView {
        void showProgress();

        void showSuccess();

        void showCommitted();

        void showError(String message);
    }

    abstract class FeedbackBasePresenter extends BasePresenter<FeedbackView> {
        protected final String tag = TAG;
    }
}
