/*
 * Base presenter that uploads a UserInfoBean, with its results going to a SaveUserInfoView.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.persistence.bean.UserInfoBean;

public abstract class BaseUserInfoSavePresenter extends BasePresenter<SaveUserInfoView> {
    public abstract void uploadUserInfo(UserInfoBean userInfoBean);
}
