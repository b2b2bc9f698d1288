/*
 * Binds a presenter that saves a UserInfoBean to a profile view that is told only whether the save
 * succeeded.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.persistence.bean.UserInfoBean;

public interface ProfileContract {

    interface ProfileView {
        void showSaved();

        void showSaveError();
    }

    abstract class UserInfoBasePresenter extends BasePresenter<ProfileView> {
        public abstract void saveUserInfo(UserInfoBean infoBean);
    }
}
