/*
 * loadStats passes the range to queryDetectData, which reads day records asynchronously from
 * DayDetectDb. buildStatsDetect folds a non-empty list into a StatsDetect for the view. A null
 * list, an empty list or a read error all end in onGetDataError. Running figures live in a
 * four-slot float array prepared by initStats and updated by accumulateStats, so a subclass can
 * replace the query, the setup or the folding step on its own.
 */
package com.study.vascular.ui.presenter;

import com.study.common.log.LogUtils;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectSpecial;
import com.study.vascular.persistence.bean.StatsDetect;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.ui.mvp.contract.QuarterContract;
import com.study.vascular.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics of the day records in a time range: one point per day with the day's average, and
 * the max, min, average and number of measurements over the range. Subclasses change the query
 * or the grouping.
 */
public class BaseDetectPresenter extends QuarterContract.QuarterPresenter {

    protected final String tag = TAG;

    @Override
    public void loadStats(long startTime, long endTime) {
        queryDetectData(startTime, endTime);
    }

    protected void queryDetectData(long startTime, long endTime) {
        LogUtils.i(tag, "查询日检测数据 start " + startTime + " end " + endTime);
        DayDetectDb.getInstance().asyncQueryByTimeRange(startTime, endTime, new ResultCallback<List<DayDetect>>() {
            @Override
            public void onSuccess(List<DayDetect> dayDetects) {
                // Null and empty are handled alike, so buildStatsDetect never gets an empty list
                // and its average never divides by a zero count.
                if (dayDetects == null || dayDetects.isEmpty()) {
                    notifyNoData();
                } else if (view != null) {
                    view.onDataPrepared(buildStatsDetect(dayDetects));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed read reaches the view the same way as an empty range, so the view
                // cannot tell them apart.
                notifyNoData();
            }
        });
    }

    /**
     * dayDetects is not empty, oldest first.
     */
    protected StatsDetect buildStatsDetect(List<DayDetect> dayDetects) {
        float[] statArray = new float[4];
        initStats(statArray);
        int number = 0;
        List<DetectResult> results = new ArrayList<>(dayDetects.size());
        for (DayDetect dayDetect : dayDetects) {
            // Each day becomes one chart point whose value is the day's average, keeping the day's
            // time, type and account.
            DetectResult result = new DetectResult(dayDetect.getTime(), dayDetect.getAvg());
            result.setType(dayDetect.getType());
            result.setAccountId(dayDetect.getAccountId());
            results.add(result);
            accumulateStats(statArray, dayDetect);
            // The count adds each day's own number of measurements, not the number of days: days
            // with 3 and 2 measurements give 5.
            number += dayDetect.getNumber();
        }
        DetectSpecial special = new DetectSpecial();
        special.setMax(statArray[0]);
        special.setMin(statArray[1]);
        // This is the plain mean of the day averages, not weighted by measurements: days averaging
        // 8 (3 measurements) and 10 (1 measurement) give 9, not 8.5.
        special.setAvg(NumberUtils.roundValue(statArray[2] / statArray[3]));
        special.setNumber(number);
        StatsDetect statsDetect = new StatsDetect();
        statsDetect.setList(results);
        statsDetect.setSpecial(special);
        return statsDetect;
    }

    /**
     * Slots: 0 max, 1 min, 2 sum, 3 count.
     */
    protected void initStats(float[] statArray) {
        statArray[0] = 0f;
        // Min starts at Float.MAX_VALUE, so the first value always replaces it. Max starts at 0,
        // which suits values that are never negative.
        statArray[1] = Float.MAX_VALUE;
        statArray[2] = 0f;
        statArray[3] = 0f;
    }

    /**
     * Folds one plain value into all four slots: 7 then 9 give max 9, min 7, sum 16 and count 2.
     */
    protected void accumulateStats(float[] statArray, float value) {
        statArray[0] = Math.max(statArray[0], value);
        statArray[1] = Math.min(statArray[1], value);
        statArray[2] += value;
        statArray[3]++;
    }

    /**
     * The max and min are the day's own, the sum and count are of the day's average.
     */
    protected void accumulateStats(float[] statArray, DayDetect dayDetect) {
        statArray[0] = Math.max(statArray[0], dayDetect.getMax());
        statArray[1] = Math.min(statArray[1], dayDetect.getMin());
        statArray[2] += dayDetect.getAvg();
        statArray[3]++;
    }

    /**
     * Checks the view because it is reached from the database callback, possibly after the view
     * has detached.
     */
    protected void notifyNoData() {
        if (view != null) {
            view.onGetDataError();
        }
    }
}
