/*
 * Loads user info from USER_INFO_BEAN into the local database, with photos. queryUserInfoByStudy
 * takes the first row of a study with flag 0 and processes it under the caller's goal. syncAccount
 * takes every row with flag 1 and effective 1 and processes each under goal 102. processUserInfo
 * converts the row, waits for the photo download when there is a photo, then saves and reports
 * success with the row's accountId. Goal 101 also applies the row to UserManager and makes it the
 * current user. Every error reaches the view with goal 0.
 */
package com.study.vascular.ui.presenter;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.bean.UserInfoBeanDao;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.mvp.contract.UserInfoQueryView;
import com.study.vascular.utils.ImageUtils;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.ThreadUtils;

import java.util.List;

public class UserInfoQueryPresenter extends UserInfoQueryView {

    /**
     * getFirstInBackground yields at most one row. The study id is reused as the accountId in
     * error callbacks.
     */
    public void queryUserInfoByStudy(String studyId, int goal) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.whereEqualTo(UserInfoBeanDao.Properties.UserStudyId.name, studyId);
        query.whereEqualTo(UserInfoBeanDao.Properties.Flag.name, 0);
        query.getFirstInBackground((object, e) -> {
            handleUserInfoResult(goal, studyId, object, e);
        });
    }

    /**
     * Only an invalid session token goes to onSessionInvalid. OBJECT_NOT_FOUND and every other
     * failure become errors, and the other failures append the exception message.
     */
    private void handleUserInfoResult(final int goal, final String accountId, ParseObject object, ParseException e) {
        if (object != null) {
            ThreadUtils.executor.execute(() -> {
                handleUserInfo(object, goal);
            });
        } else {
            if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                notifyError("parse OBJECT_NOT_FOUND 查询无数据", accountId);
                LogUtils.i(TAG, "parse 查询无数据");
            } else if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                LogUtils.e(TAG, "parse INVALID_SESSION_TOKEN " + e.getCode());
                onSessionInvalid();
            } else {
                notifyError("parse 查询无数据" + e.getMessage(), accountId);
                LogUtils.e(TAG, "parse 其他类型错误" + e.getCode());
            }
        }
    }

    private void handleUserInfo(ParseObject object, int goal) {
        processUserInfo(object, goal);
    }

    /**
     * 查询所有有效/非删除的用户。
     */
    public void syncAccount(String studyId) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.whereEqualTo(UserInfoBeanDao.Properties.UserStudyId.name, studyId);
        query.whereEqualTo(UserInfoBeanDao.Properties.Flag.name, 1);
        query.whereEqualTo(UserInfoBeanDao.Properties.Effective.name, 1);
        query.whereEqualTo("effective", 1);
        query.findInBackground((list, e) -> {
            handleEffectiveResult(studyId, list, e);
        });
    }

    /**
     * Here only OBJECT_NOT_FOUND is reported as an error; any other failure code leads to
     * onSessionInvalid.
     */
    private void handleEffectiveResult(String studyId, List list, ParseException e) {
        if (list != null) {
            if (list.size() == 0) {
                notifyError("parse 查询无数据", studyId);
                return;
            }
            ThreadUtils.executor.execute(() -> {
                saveEffectiveUserInfos(list);
            });
        } else {
            if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                LogUtils.i(TAG, "parse 查询无数据");
                notifyError("parse 查询无数据", studyId);
            } else {
                LogUtils.e(TAG, "parse onSessionInValid " + e.getCode());
                onSessionInvalid();
            }
        }
    }

    private void saveEffectiveUserInfos(List list) {
        saveUserInfoList(list);
    }

    /**
     * 将查询到的用户信息(含头像)保存到本地
     *
     * @param object 云端数据
     * @param goal   请求类型
     */
    public void processUserInfo(final ParseObject object, final int goal) {
        // Only goal 101 applies the object to UserManager, and it does so before the bean is built
        // from it.
        if (goal == 101) {
            UserManager.getInstance().applyParseObject(object);
        }
        UserInfoBean userInfoBean = UserManager.getInstance().toUserInfoBean(object);
        ParseFile photoFile = object.getParseFile("photo");
        // Without a photo, the row is saved and reported at once.
        if (photoFile == null) {
            saveUserInfoLocally(userInfoBean, goal);
            LogUtils.i(TAG, " downLoadFile photoFile == null ");
            return;
        }
        //下载用户头像
        photoFile.getDataInBackground(new GetDataCallback() {
            @Override
            public void done(byte[] data, ParseException e) {
                if (data != null) {
                    if (ImageUtils.getInstance().saveImage(data, userInfoBean.getUserPhoto())) {
                        LogUtils.i(TAG, " downloadImage 本地保存成功 ");
                        LogUtils.i(TAG, " downPhoto data length " + data.length);
                    } else {
                        LogUtils.i(TAG, " downloadImage 本地保存失败 ");
                    }
                } else {
                    LogUtils.i(TAG, "没有数据");
                }
                saveUserInfoLocally(userInfoBean, goal);
            }

        });
    }

    /**
     * Every call saves the bean and reports success with its accountId. Goal 101 also makes it the
     * current user and sets the QUERY_ACCOUNT prefs flag to true.
     */
    private void saveUserInfoLocally(UserInfoBean userInfoBean, int goal) {
        UserInfoDb.getInstance().save(userInfoBean);
        if (goal == 101) {
            UserManager.getInstance().setCurrentUser(userInfoBean);
            PrefsUtils.put("QUERY_ACCOUNT", true);
        }
        notifyState(goal, userInfoBean.getAccountId());
    }

    /**
     * Each row is processed under goal 102, so the view gets one success per row; for rows with
     * photos it comes after that row's download.
     */
    private void saveUserInfoList(List<ParseObject> list) {
        for (final ParseObject object : list) {
            processUserInfo(object, 102);
        }
    }

    private void notifyState(int goal, String name) {
        if (view != null) {
            view.onSuccess(goal, name);
        }
    }

    /**
     * Errors are always raised with goal 0, whatever goal the request carried.
     */
    private void notifyError(String errMsg, String accountId) {
        if (view != null) {
            view.onError(0, errMsg, accountId);
        }
    }

    private void onSessionInvalid() {
        if (view != null) {
            view.onSessionInvalid();
        }
    }

}
