/*
 * Syncs user records for a study id from a Parse backend into the local UserInfoDb. startQuery
 * resets progress and asks the database for unflagged local users. Because the presenter is its
 * own ResultCallback, onSuccess then queries the Parse class "USER_INFO_BEAN" for rows with flag 1
 * and effective 1 for that id. When no rows come back, flagged local rows are deleted and the
 * result is reported. Otherwise a background thread deletes the flagged rows and passes each row
 * to syncParseObject, which downloads the photo if there is one and saves the user. saveUser
 * counts the saved records under the presenter's lock.
 */
package com.study.vascular.ui.presenter;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.bean.UserInfoBeanDao;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.mvp.contract.BasePresenter;
import com.study.vascular.utils.ImageUtils;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.ThreadUtils;

import java.util.List;

/**
 * 用户信息同步
 *
 */
public class UserInfoSyncPresenter extends BasePresenter implements ResultCallback<List<UserInfoBean>> {

    /**
     * Mode 0 sends -1 when the rows arrive and the total after the last save. Any other mode sends
     * the row count at once and nothing further.
     */
    private int queryMode;

    private String userStudyId;

    /**
     * 用户照片下载的总数
     */
    private int totalCount;
    /**
     * 用户照片下载完成的总数
     */
    private int processedCount;

    public void startQuery(String userStudyId, int deviceStatus) {
        this.userStudyId = userStudyId;
        this.queryMode = deviceStatus;
        // processedCount is reset here; totalCount is set later, in onSuccess, once the row count
        // is known.
        this.processedCount = 0;
        queryUserInfo(userStudyId);
    }

    /**
     * 查询当前数据库中的用户信息
     */
    public void queryUserInfo(String userStudyId) {
        // The result comes back through this object's onSuccess or onError.
        UserInfoDb.getInstance().asyncQueryUnflagged(this);
    }

    public void syncParseObject(ParseObject object, final int status) {
        // Status 101 also stores the Parse user and, in saveUser, sets the current user;
        // saveParseRecords always passes 102.
        if (status == 101) {
            UserManager.getInstance().saveParseUser(object);
        }
        UserInfoBean userInfoBean = UserManager.getInstance().toUserInfoBean(object);
        // 更新头像
        ParseFile photoFile = object.getParseFile("photo");
        // Without a photo the user is saved at once. With one, saving waits for the download
        // callback, which saves whether or not data arrived or the image was written, so each
        // record is counted once.
        if (photoFile == null) {
            saveUser(userInfoBean, status);
            // 设备没有更新头像
            LogUtils.i(tag, " downLoadFile photoFile == null ");
        } else {
            // 下载头像到本地
            photoFile.getDataInBackground(new GetDataCallback() {
                @Override
                public void done(byte[] data, ParseException e) {
                    if (data != null) {
                        if (ImageUtils.getInstance().saveImage(data, userInfoBean.getUserPhoto())) {
                            LogUtils.i(tag, " downloadImage 本地保存成功 ");
                            LogUtils.i(tag, " downPhoto data length " + data.length);
                        } else {
                            LogUtils.i(tag, " downloadImage 本地保存失败 ");
                        }
                    } else {
                        LogUtils.i(tag, "没有数据");
                    }
                    saveUser(userInfoBean, status);
                }
            });
        }
    }

    private void notifyResult(int originalCount, String code, String account) {
        if (view != null) {
            view.onSyncFinished(originalCount, code, account);
        }
    }

    private void notifyNoData() {
        if (view != null) {
            view.onSyncFailed();
        }
    }

    /**
     * 查询云端的用户信息，并与本地数据库同步
     */
    @Override
    public void onSuccess(final List<UserInfoBean> userInfoBeans) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        // The DAO's property names are used as Parse column names, so both stores are queried by
        // the same field names.
        query.whereEqualTo(UserInfoBeanDao.Properties.UserStudyId.name, userStudyId)
                .whereEqualTo(UserInfoBeanDao.Properties.Flag.name, 1)
                .whereEqualTo("effective", 1)
                .findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> queryResults, ParseException e) {
                        if (queryResults != null) {
                            // An empty result clears local rows and reports the size of the local
                            // list with the message "parse 查询无数据".
                            if (queryResults.size() == 0) {
                                // 查询无数据，清空本地数据库
                                clearLocalUsers(userInfoBeans);

                                notifyResult(userInfoBeans.size(), "parse 查询无数据", userStudyId);
                                return;
                            }
                            // totalCount is set before the background work starts, so saveUser
                            // compares against the right total.
                            totalCount = queryResults.size();
                            if (view != null) {
                                // For example, with 3 rows mode 0 sends -1 now and 3 after the
                                // third save, while any other mode sends 3 now.
                                if (queryMode == 0) {
                                    view.onSyncProgress(-1, "");
                                } else {
                                    view.onSyncProgress(queryResults.size(), "");
                                }
                            }
                            ThreadUtils.INSTANCE.runInBackground(() -> processQueryResults(queryResults));
                        } else {
                            // With no results, OBJECT_NOT_FOUND is treated as an empty sync; any
                            // other error goes to onSyncFailed.
                            if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                                LogUtils.i(tag, "parse 查询无数据");
                                notifyResult(userInfoBeans.size(), "parse 查询无数据", userStudyId);
                            } else {
                                LogUtils.e(tag, "parse " + Log.getStackTraceString(e) + e.getCode());
                                notifyNoData();
                            }
                        }
                    }
                });
    }

    /**
     * 在后台线程保存查询结果
     */
    private void processQueryResults(List<ParseObject> queryResults) {
        saveParseRecords(queryResults);
    }

    /**
     * 云端查询无数据时，清除本地的用户数据
     */
    private void clearLocalUsers(List<UserInfoBean> userInfoBeans) {
        if (userInfoBeans.size() > 0) {
            UserInfoDb.getInstance().deleteFlagged();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed local query is reported as a finished sync with count 0, not through
        // onSyncFailed.
        notifyResult(0, "parse 查询无数据", userStudyId);
    }

    private void saveUser(UserInfoBean userInfoBean, int status) {
        UserInfoDb.getInstance().save(userInfoBean);
        if (status == 101) {
            UserManager.getInstance().setCurrentUser(userInfoBean);
            PrefsUtils.putBoolean("QUERY_ACCOUNT", true);
        }
        if (queryMode == 0) {
            // Saves can finish on download callback threads, so the count is updated under the
            // presenter's lock.
            synchronized (this) {
                ++processedCount;
                // The equality test fires exactly once, when the last of totalCount records is
                // saved.
                if (totalCount == processedCount && view != null) {
                    view.onSyncProgress(totalCount, "");
                }
            }
        }
    }

    /**
     * 保存parse上的用户资料至本地数据库
     */
    private void saveParseRecords(List<ParseObject> queryResults) {
        // 清空
        UserInfoDb.getInstance().deleteFlagged();
        for (ParseObject object : queryResults) {
            syncParseObject(object, 102);
        }
    }

}
