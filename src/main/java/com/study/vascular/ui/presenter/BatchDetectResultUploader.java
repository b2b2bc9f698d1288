/*
 * Uploads a list of single detection results to Parse in one batch call. On success it strips each
 * result's time key from the pending list kept in the DETECT_RESULT preference, then tells the
 * view with code 107. It extends the day upload flow and overrides its success hook to strip the
 * day key from the DAY_DETECT preference in the same way. Session expiry uses the inherited
 * notifier, which reports code 105.
 */
package com.study.vascular.ui.presenter;

import android.text.TextUtils;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.manager.ParseConverter;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @note desc 单次 和 天的 检测结果上传 类
 */
public class BatchDetectResultUploader extends DayDetectUploader {

    public void uploadDetectResults(List<DetectResult> results) {
        if (ParseUser.getCurrentUser() == null) {
            notifySessionExpired();
            return;
        }

        List<ParseObject> objects = new ArrayList<>(0);
        for (DetectResult result : results) {
            ParseObject object = ParseConverter.getInstance().toParseObject(result);
            objects.add(object);
        }
        // 所有数据封装成 parseObject 集合完成
        // 发起网络 请求上传
        if (objects.size() == 0) {
            notifySaveSuccess();
            return;
        }
        // One request saves the whole batch and its callback gets a single exception, so local
        // keys are cleared for every result or for none.
        ParseObject.saveAllInBackground(objects, (SaveCallback) e -> {
            handleBatchSave(results, e);
        });
    }

    private void handleBatchSave(List<DetectResult> results, ParseException e) {
        if (e == null) {
            removeUploadedResults(results);
            notifySaveSuccess();
            LogUtils.i(TAG, "insertUserToParse parse 上传成功：");
        } else if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            LogUtils.e(TAG, "parse 服务 session 失效");
            notifySessionExpired();
        } else {
            // Other errors are only logged, and the view gets no callback.
            LogUtils.e(TAG, "Code " + e.getCode() + " errMsg " + e.getMessage());
        }
    }

    /**
     * 移除本地 cache 的 重复 uploadKey
     */
    private void removeUploadedResults(List<DetectResult> results) {
        // Pending keys are stored as the time plus an underscore, e.g. "100_200_300_"; removing
        // the result with time 200 leaves "100_300_".
        String uploadKeys = PrefsUtils.getString("DETECT_RESULT", "");
        // With no stored keys or no results, the preference is not rewritten.
        if (TextUtils.isEmpty(uploadKeys) || results == null || results.size() == 0) {
            return;
        }
        for (DetectResult result : results) {
            String key = result.getTime() + "_";
            if (uploadKeys.contains(key)) {
                uploadKeys = uploadKeys.replace(key, "");
            }
        }

        PrefsUtils.putString("DETECT_RESULT", uploadKeys);

    }

    @Override
    public void onDayDetectUploaded(DayDetect dayDetect) {
        String days = PrefsUtils.getString("DAY_DETECT", "");

        if (TextUtils.isEmpty(days) || dayDetect == null) {
            return;
        }

        // Day keys end in two underscores: key K is removed as "K__", so "A__K__" becomes "A__".
        String key = dayDetect.getKey() + "__";

        if (days.contains(key)) {
            days = days.replace(key, "");
        }

        PrefsUtils.putString("DAY_DETECT", days);
    }

    private void notifySaveSuccess() {
        if (view != null) {
            view.onSaveSuccess(107);
        }
    }
}
