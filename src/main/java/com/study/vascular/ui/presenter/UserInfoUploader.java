/*
 * Saves a user info record to the Parse class USER_INFO_BEAN and tells the view how it went.
 * uploadUserInfo needs a logged-in Parse user, fills a new ParseObject through UserManager and
 * saves it in the background. The callback routes to uploadUserInfo on success, onSessionInvalid
 * on an expired session and onSaveFailed otherwise.
 */
package com.study.vascular.ui.presenter;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.ui.mvp.contract.BaseUserInfoSavePresenter;

/**
 * @note desc 上传用户信息类
 */
public class UserInfoUploader extends BaseUserInfoSavePresenter {

    public void uploadUserInfo(UserInfoBean userInfoBean) {
        // Without a logged-in user, nothing is sent.
        if (ParseUser.getCurrentUser() == null) {
            notifySessionExpired();
            return;
        }
        // A fresh object is created on every call with no lookup of an existing row, so each
        // upload adds a new row.
        ParseObject object = new ParseObject("USER_INFO_BEAN");
        UserManager.getInstance().fillUserInfo(userInfoBean, object);
        object.saveInBackground((SaveCallback) e -> handleUserInfoSave(e));
    }

    private void handleUserInfoSave(ParseException e) {
        if (e == null) {
            notifyUserInfoSaved();
            LogUtils.i(TAG, "insertUserToParse parse 上传成功：");
        } else {
            handleUserInfoError(e);
        }
    }

    private void handleUserInfoError(ParseException e) {
        LogUtils.e(TAG, "handleOther Error");
        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            LogUtils.e(TAG, "parse 服务 session 失效");
            notifySessionExpired();
        }  else {
            notifyUserInfoSaveFailed();
        }
    }

    private void notifyUserInfoSaved() {
        if (view != null) {
            view.uploadUserInfo();
        }
    }

    private void notifyUserInfoSaveFailed() {
        if (view != null) {
            view.onSaveFailed();
        }
    }

    private void notifySessionExpired() {
        if (view != null) {
            view.onSessionInvalid();
        }
    }
}
