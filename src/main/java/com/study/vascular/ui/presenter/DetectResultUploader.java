/*
 * Uploads one single detection result to the Parse class DETECT_RESULT. It looks up an existing
 * row by account id and time and updates it, or creates a new row when the lookup finds none. Both
 * paths end in saveDetectResult, which fills the object through ParseConverter and saves it in the
 * background. Outcomes reach the view with code 106 as success, failure or session expiry. A
 * successful save here does not touch locally stored pending keys.
 */
package com.study.vascular.ui.presenter;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.ParseConverter;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectResultDao;
import com.study.vascular.ui.mvp.contract.BaseDetectResultPresenter;

/**
 * @note desc 单次的检测结果 parse 上传类
 */
public class DetectResultUploader extends BaseDetectResultPresenter {

    public void uploadDetectResult(DetectResult result) {
        // Without a logged-in Parse user, no query is sent and the view is told the session
        // expired.
        if (ParseUser.getCurrentUser() == null) {
            notifySessionExpired();
            return;
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery("DETECT_RESULT");
        query.whereEqualTo(DetectResultDao.Properties.AccountId.name, result.getAccountId())
                .whereEqualTo(DetectResultDao.Properties.Time.name, result.getTime())
                .getFirstInBackground((object, e) -> {
                    handleDetectResultQuery(result, object, e);
                });
    }

    private void handleDetectResultQuery(DetectResult result, ParseObject object, ParseException e) {
        // Account id plus time identifies a result, so a repeated upload overwrites the earlier
        // row instead of adding a second one.
        if (object != null) {
            LogUtils.i(TAG, " saveDetectResult 已经保存过 ");
            saveDetectResult(result, object);
        } else if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
            // Only OBJECT_NOT_FOUND counts as not yet saved; other query errors go to
            // handleDetectResultError.
            LogUtils.i(TAG, " saveDetectResult 没有保存过");
            createDetectResult(result);
        } else {
            handleDetectResultError(e);
        }
    }

    private void createDetectResult(DetectResult result) {
        saveDetectResult(result, new ParseObject("DETECT_RESULT"));
    }

    private void saveDetectResult(DetectResult result, ParseObject object) {
        ParseConverter.getInstance().fillDetectResult(result, object);
        object.saveInBackground(e -> handleDetectResultSave(e));
    }

    private void handleDetectResultSave(ParseException e) {
        if (e == null) {
            notifyResultSaved();
            LogUtils.i(TAG, "insertUserToParse parse 上传成功：");
        } else {
            handleDetectResultError(e);
        }
    }

    private void handleDetectResultError(ParseException e) {
        // Session expiry and other errors map to different view callbacks, both with code 106.
        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            LogUtils.e(TAG, "parse 服务 session 失效");
            notifySessionExpired();
        } else {
            LogUtils.e(TAG, "code " + e.getCode() + " errMsg " + e.getMessage());
            notifyResultSaveFailed();
        }
    }

    private void notifyResultSaved() {
        if (view != null) {
            view.onSaveSuccess(106);
        }
    }

    private void notifyResultSaveFailed() {
        if (view != null) {
            view.onSaveFailure(106);
        }
    }

    private void notifySessionExpired() {
        if (view != null) {
            view.onSessionExpired(106);
        }
    }
}
