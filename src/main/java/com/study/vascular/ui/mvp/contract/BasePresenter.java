package com.study.vascular.ui.mvp.contract;

import com.study.vascular.ui.callback.UserInfoSyncView;

/**
 * Base of the user info sync: its view hears the progress and the end of a sync.
 */
public abstract class BasePresenter extends com.study.vascular.base.BasePresenter<UserInfoSyncView> {

    protected final String tag = TAG;

    public void release() {
        detachView();
    }
}
