/*
 * Writes a local user-info bean to Parse as an insert or an update. It first looks up a
 * USER_INFO_BEAN row by the bean's accountId. When one is found it is filled and saved; when the
 * lookup reports OBJECT_NOT_FOUND a new object is created, filled and saved. The onObjectSaved
 * hook runs after filling and before the background save starts. The save result is reported to
 * the view as success, failure or an invalid session.
 */
package com.study.vascular.ui.presenter;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.bean.UserInfoBeanDao;
import com.study.vascular.ui.mvp.contract.UserInfoSyncView;

public class UserInfoSyncer extends UserInfoSyncView {

    /**
     * bean must not be null, since its accountId is read before the query is built.
     */
    public void queryAndSaveUserInfo(final UserInfoBean bean) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.whereEqualTo(UserInfoBeanDao.Properties.AccountId.name, bean.getAccountId());
        query.getFirstInBackground((object, e) -> {
            handleQueryResult(bean, object, e);
        });
    }

    private void handleQueryResult(UserInfoBean bean, ParseObject object, ParseException e) {
        if (object != null) {
            // parse 云端存在用户信息，这个时候对云端信息进行修改
            saveUserInfo(bean, object);
        } else {
            if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                // parse 云端不存在用户信息，这个时候对本地信息进行存储
                saveUserInfo(bean, null);
            } else if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                // An invalid session ends the flow here without attempting a save.
                onSessionInvalid();
            } else {
                onSaveFailed(e);
                LogUtils.e(TAG, "修改失败" + " Code " + e.getCode() + " errMsg " + e.getMessage());
            }
        }
    }

    /**
     * The hook receives oldObject, which is null when a new object is being created, and it runs
     * before saveInBackground is called rather than after the save completes.
     */
    private void saveUserInfo(UserInfoBean userInfoBean, ParseObject oldObject) {
        ParseObject newObject = oldObject;
        if (oldObject == null) {
            newObject = new ParseObject("USER_INFO_BEAN");
        }
        UserManager.getInstance().fillParseObject(userInfoBean, newObject);
        onObjectSaved(oldObject);
        newObject.saveInBackground(e -> {
            handleSaveResult(e);
        });
    }

    /**
     * A null exception means the save succeeded.
     */
    private void handleSaveResult(ParseException e) {
        if (e == null) {
            onSaveSuccess();
            LogUtils.e(TAG, "insertUserToParse parse 修改成功：");
        } else {
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                onSessionInvalid();
            } else {
                onSaveFailed(e);
            }
        }
    }

    private void onSaveSuccess() {
        if (view != null) {
            view.onSaveSuccess();
        }
    }

    private void onSaveFailed(ParseException e) {
        LogUtils.e(TAG, "修改失败" + " Code " + e.getCode() + " errMsg " + e.getMessage());
        if (view != null) {
            view.onSaveFailed();
        }
    }

    private void onSessionInvalid() {
        LogUtils.e(TAG, "parse 服务 session 失效");
        if (view != null) {
            view.onSessionInvalid();
        }
    }

    /**
     * 在返回onSaveSuccess之前可以对ParseObject/数据库做一些处理
     */
    protected void onObjectSaved(ParseObject oldObject) {

    }

}
