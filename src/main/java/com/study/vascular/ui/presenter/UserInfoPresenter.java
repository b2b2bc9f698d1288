/*
 * Saves a user profile record asynchronously through UserInfoDb and reports the outcome to the
 * profile view, calling showSaved on success and showSaveError on failure.
 */
package com.study.vascular.ui.presenter;

import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.mvp.contract.ProfileContract;

public class UserInfoPresenter extends ProfileContract.UserInfoBasePresenter {

    public void saveUserInfo(UserInfoBean infoBean) {
        UserInfoDb.getInstance().asyncSave(infoBean, new ResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean o) {
                // The saved bean passed back is not used, and the view only learns that the save
                // succeeded.
                view.showSaved();
            }

            @Override
            public void onError(Throwable t) {
                view.showSaveError();
            }
        });
    }
}
