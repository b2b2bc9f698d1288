/*
 * Base presenter that queries user info and reports to an ActivityInitView.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.ui.callback.ActivityInitView;

public abstract class BaseUserInfoPresenter extends BasePresenter<ActivityInitView> {
    public abstract void queryUserInfo();
}
