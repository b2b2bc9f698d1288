/*
 * Loads the newest user info row from the Parse class USER_INFO_BEAN whose Flag is 0 and Effective
 * is 1. On a match it stores the row's user study id in UserManager and marks the user as joined
 * in preferences. A single callback maps each Parse outcome to a view call: success, query failure
 * or invalid session.
 */
package com.study.vascular.ui.presenter;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserInfoBeanDao;
import com.study.vascular.ui.mvp.contract.BaseUserInfoPresenter;
import com.study.vascular.utils.PrefsUtils;

/**
 * @note desc 查询用户信息类
 */
public class UserInfoLoader extends BaseUserInfoPresenter {

    @Override
    public void queryUserInfo() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        // Ordering by updatedAt descending makes getFirstInBackground return the most recently
        // updated matching row.
        query.whereEqualTo(UserInfoBeanDao.Properties.Flag.name, 0)
                .whereEqualTo(UserInfoBeanDao.Properties.Effective.name, 1)
                .orderByDescending("updatedAt")
                .getFirstInBackground((object, e) -> {
                    handleUserInfoResult(object, e);
                });
    }

    private void handleUserInfoResult(ParseObject object, ParseException e) {
        if (object != null) {
            LogUtils.i(TAG, "parse 查询成功： object " + object);
            String userStudyId = object.getString(UserInfoBeanDao.Properties.UserStudyId.name);
            UserManager.getInstance().setUserStudyId(userStudyId);
            LogUtils.i(TAG, "downValidUser userStudyId " + userStudyId);
            // The join flag is written before the view is notified.
            PrefsUtils.putBoolean("join_study", true);
            onJoinSuccess();
        } else if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
            LogUtils.i(TAG, "OBJECT_NOT_FOUND");
            handleQueryError(e);
        } else if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            LogUtils.e(TAG, "INVALID_SESSION_TOKEN " + " getCode " + e.getCode());
            onInvalidSession();
        } else if (ParseException.CONNECTION_FAILED == e.getCode()) {
            // A connection failure is only logged and the view gets no callback, whereas a missing
            // row is reported as a query failure.
            LogUtils.e(TAG, "CONNECTION_FAILED getCode " + e.getCode());
        } else {
            LogUtils.e(TAG, "parse queryVisit其他类型错误码 " + e.getCode());
            handleQueryError(e);
        }
    }

    private void onJoinSuccess() {
        if (view != null) {
            view.onVisitQuerySuccess();
        }
    }

    private void handleQueryError(ParseException e) {
        if (view != null) {
            view.onVisitQueryFail(e);
        }
    }

    private void onInvalidSession() {
        if (view != null) {
            view.onSessionInvalid();
        }
    }
}
