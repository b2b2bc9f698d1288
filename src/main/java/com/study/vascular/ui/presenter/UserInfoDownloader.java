/*
 * Downloads every USER_INFO_BEAN row for a study whose effective and flag fields are both 1, and
 * stores them locally in place of the flagged local entries. After the query returns, the rows are
 * saved on ThreadUtils.executor in list order. Each row's photo, if it has one, is fetched in the
 * background and written to that row's photo path. The view gets one success callback, raised when
 * the last row is saved. It also hears about empty results, failures and an invalid session.
 */
package com.study.vascular.ui.presenter;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.bean.UserInfoBeanDao;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.mvp.contract.UserInfoDownloadView;
import com.study.vascular.utils.ImageUtils;
import com.study.vascular.utils.ThreadUtils;

import java.util.List;

public class UserInfoDownloader extends UserInfoDownloadView {

    /**
     * All three equality filters must match, so rows with flag or effective other than 1 are never
     * returned.
     */
    public void queryUserInfos(String studyId, final int goal) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.whereEqualTo(UserInfoBeanDao.Properties.UserStudyId.name, studyId);
        query.whereEqualTo("effective", 1);
        query.whereEqualTo(UserInfoBeanDao.Properties.Flag.name, 1);
        query.findInBackground((list, e) -> {
            handleUserInfoQuery(goal, list, e);
        });
    }

    /**
     * Errors from this query carry an empty accountId because only the study id is known here.
     */
    private void handleUserInfoQuery(int goal, List list, ParseException e) {
        if (list != null) {
            if (list.size() == 0) {
                notifyError(goal, "parse 查询无数据", "");
                return;
            }
            ThreadUtils.executor.execute(() -> {
                downloadUserInfos(list, goal);
            });
        } else {
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                // parse session 失效
                LogUtils.e(TAG, "parse 服务 session 失效");
                onSessionInvalid();
            } else {
                LogUtils.i(TAG, "parse 查询无数据");
                notifyError(goal, "parse 查询无数据", "");
            }
        }
    }

    private void onSessionInvalid() {
        if (view != null) {
            view.onSessionInvalid();
        }
    }

    private void downloadUserInfos(List list, int goal) {
        saveUserInfoList(list, goal);
    }

    /**
     * Flagged local entries are deleted before any row is saved, so the local flagged set is
     * replaced by the server result. The success flag is true only at the last index. With three
     * rows, indexes 0 and 1 pass false and index 2 passes true, giving a single onSuccess once the
     * final row is written.
     */
    private void saveUserInfoList(List<ParseObject> list, int goal) {
        UserInfoDb.getInstance().deleteFlagged();
        for (final ParseObject object : list) {
            boolean success = true;
            int index = list.indexOf(object);
            if (index != list.size() - 1) {
                success = false;
            }
            saveUserInfoAndPhoto(object, goal, success);
        }
    }

    /**
     * The row is written, and success may be reported, before the photo download starts, so
     * onSuccess does not wait for any photo.
     */
    private void saveUserInfoAndPhoto(ParseObject object, int goal, boolean success) {
        UserInfoBean userInfoBean = UserManager.getInstance().toUserInfoBean(object);
        UserInfoDb.getInstance().save(userInfoBean);
        if (success) {
            notifySuccess(goal, "");
        }

        // A row without a photo stays saved; only the download is skipped.
        ParseFile photoFile = object.getParseFile("photo");
        if (photoFile == null) {
            LogUtils.i(TAG, " downLoadFile photoFile == null ");
            return;
        }

        photoFile.getDataInBackground((data, e) -> {
            handlePhotoDownload(userInfoBean, data, e);
        });
    }

    /**
     * The image is written to the path the bean holds in userPhoto. Whether the write succeeds or
     * the download returns no data, the result is only logged and the view is not told.
     */
    private void handlePhotoDownload(UserInfoBean userInfoBean, byte[] data, ParseException e) {
        if (data != null) {
            if (ImageUtils.getInstance().saveImage(data, userInfoBean.getUserPhoto())) {
                LogUtils.i(TAG, " downloadImage 本地保存成功 ");
            } else {
                LogUtils.i(TAG, " downloadImage 本地保存失败 ");
            }
        } else {
            LogUtils.i(TAG, "没有数据");
        }
    }

    private void notifySuccess(int goal, String s) {
        if (view != null) {
            view.onSuccess(goal, s);
        }
    }

    private void notifyError(int goal, String errMsg, String accountId) {
        if (view != null) {
            view.onError(goal, errMsg, accountId);
        }
    }
}
