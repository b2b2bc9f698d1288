/*
 * Loads the latest stored detection results asynchronously from DetectResultDb and passes the
 * first record, or an error, to the view. Both outcomes go through helpers that do nothing while
 * view is null.
 */
package com.study.vascular.ui.presenter;

import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.ui.mvp.contract.HomeContract;

import java.util.List;

/**
 * 检测结果加载
 *
 */
public class DetectResultPresenter extends HomeContract.BaseDetectResultPresenter {


    @Override
    public void queryLastResult() {
        DetectResultDb.getInstance().asyncQueryLatest(new ResultCallback<List<DetectResult>>() {
            @Override
            public void onSuccess(List<DetectResult> results) {
                // A null or empty result is reported as an error with the message "无数据", so the
                // view never receives a null result.
                if (results == null || results.isEmpty()) {
                    showLoadError(new Throwable("无数据"));
                } else {
                    // 只获取第一条数据，
                    DetectResult result = results.get(0);
                    showResult(result);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showLoadError(throwable);
            }
        });
    }

    private void showResult(DetectResult result) {
        if (view != null) {
            view.onLastResult(result);
        }
    }

    private void showLoadError(Throwable throwable) {
        if (view != null) {
            view.onLastResultError(throwable);
        }
    }


}
