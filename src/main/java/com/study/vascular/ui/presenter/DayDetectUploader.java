/*
 * Uploads one day summary record to the Parse class DAY_DETECT. It updates the record with the
 * same key and account id if one exists and creates it otherwise. handleDayDetectQuery picks
 * update or create, and saveDayDetect fills the object through ParseConverter and saves it. The
 * save callback reports to the view with code 105. After a successful save it calls
 * onDayDetectUploaded, which does nothing here; BatchDetectResultUploader overrides it to clear
 * its stored day key.
 */
package com.study.vascular.ui.presenter;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.ParseConverter;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DayDetectDao;
import com.study.vascular.ui.mvp.contract.BaseDayDetectPresenter;

/**
 * @note desc 天数据上传
 */
public class DayDetectUploader extends BaseDayDetectPresenter {

    public void uploadDayDetect(DayDetect dayData) {
        // Without a logged-in Parse user, no query is sent and the view is told the session
        // expired.
        if (ParseUser.getCurrentUser() == null) {
            notifySessionExpired();
            return;
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery("DAY_DETECT");
        query.whereEqualTo(DayDetectDao.Properties.Key.name, dayData.getKey())
                .whereEqualTo(DayDetectDao.Properties.AccountId.name, dayData.getAccountId())
                .getFirstInBackground((object, e) -> {
                    handleDayDetectQuery(dayData, object, e);
                });
    }

    private void handleDayDetectQuery(DayDetect dayData, ParseObject object, ParseException e) {
        // When no object comes back, the exception's code decides: only OBJECT_NOT_FOUND leads to
        // a new record, and any other error goes to the error handler.
        if (object != null) {
            saveDayDetect(dayData, object);
        } else if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
            saveDayDetect(dayData, null);
        } else {
            handleUploadError(e);
        }
    }

    private void saveDayDetect(DayDetect dayData, ParseObject object) {
        if (object == null) {
            object = new ParseObject("DAY_DETECT");
        }

        ParseConverter.getInstance().fillDayDetect(dayData, object);
        object.saveInBackground(e -> handleDayDetectSave(dayData, e));
    }

    private void handleDayDetectSave(DayDetect dayData, ParseException e) {
        if (e == null) {
            // The hook runs first, so any local cleanup is done before the view hears of success.
            onDayDetectUploaded(dayData);
            notifySaveSuccess();
            LogUtils.i(TAG, "insertUserToParse parse 上传成功：");
        } else {
            handleUploadError(e);
        }
    }

    private void handleUploadError(ParseException e) {
        // An expired session goes to onSessionExpired; every other error is logged and reported as
        // a failure.
        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            LogUtils.e(TAG, "parse 服务 session 失效");
            notifySessionExpired();
        } else {
            LogUtils.e(TAG, "code " + e.getCode() + " errMsg " + e.getMessage());
            notifySaveFailure();
        }
    }

    private void notifySaveSuccess() {
        if (view != null) {
            view.onSaveSuccess(105);
        }
    }

    private void notifySaveFailure() {
        if (view != null) {
            view.onSaveFailure(105);
        }
    }

    protected void notifySessionExpired() {
        if (view != null) {
            view.onSessionExpired(105);
        }
    }

    protected void onDayDetectUploaded(DayDetect dayDetect) {

    }

}
