/*
 * Queries single measurements in a time range from the detection database and turns them into one
 * day's statistics for the view: the result list together with the first, maximum, minimum and
 * average velocity. queryDetectData overrides the base presenter's hook, and results arrive on the
 * database callback. An empty list or an error goes to notifyNoData, while a non-empty list goes
 * through analyzeDayData before reaching view.onDataPrepared.
 */
package com.study.vascular.ui.presenter;

import com.study.common.log.LogUtils;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectSpecial;
import com.study.vascular.persistence.bean.StatsDetect;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.ui.mvp.contract.QuarterContract;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.NumberUtils;

import java.util.List;

public class DaytimeDetectPresenter extends BaseDetectPresenter {

    @Override
    protected void queryDetectData(long startTime, long endTime) {
        LogUtils.i(tag, "查询单次测量数据 start " + startTime + " end " + endTime);
        DetectResultDb.getInstance().asyncQueryByTimeRange(startTime, endTime, new ResultCallback<List<DetectResult>>() {
            @Override
            public void onSuccess(List<DetectResult> results) {
                // A null list is only logged, so the view gets neither data nor the no-data
                // notice.
                if (results == null) {
                    LogUtils.i(tag, "getDaytimeData data == null ");
                } else {
                    if (results.isEmpty()) {
                        LogUtils.i(tag, "无测量数据");
                        notifyNoData();
                    } else {
                        StatsDetect detect = analyzeDayData(results);
                        if (view == null) {
                            LogUtils.i(tag, "getDaytimeData mView == null ");
                        } else {
                            view.onDataPrepared(detect);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.i(tag, "没有数据");
                notifyNoData();
            }
        });
    }

    private StatsDetect analyzeDayData(List<DetectResult> results) {
        LogUtils.i(tag, "analysisDayData data " + results);
        // The slots are read back below as [0] maximum, [1] minimum, [2] running sum and [3]
        // count.
        float[] statArray = new float[4];
        initStats(statArray);
        for (DetectResult result : results) {
            accumulateStats(statArray, result.getVelocity());
        }
        DetectSpecial special = new DetectSpecial();
        // The first element of the list gives the time and the first value, so this depends on the
        // order the query returns.
        special.setTime(DateUtils.toDayTime(results.get(0).getTime()));
        special.setFirst(results.get(0).getVelocity());
        special.setMax(statArray[0]);
        special.setMin(statArray[1]);
        // The average is sum over count. For example, velocities 8, 9 and 10 give 27 / 3 = 9
        // before rounding.
        special.setAvg(NumberUtils.roundValue(statArray[2] / statArray[3]));
        StatsDetect detect = new StatsDetect();
        detect.setList(results);
        detect.setSpecial(special);
        LogUtils.i(tag, "analysisDayData detect " + detect);
        return detect;
    }
}
