/*
 * Turns a list of day records into one averaged result per calendar month, plus a maximum, minimum
 * and average taken over all day records. Each monthly result is stamped with the month's start,
 * carries the mean of that month's records, and gets its level from LevelManager for that mean.
 * The month is closed when a record passes the month's end, and the last month is closed at the
 * final element. The stats use the base presenter's four-slot array helpers.
 */
package com.study.vascular.ui.presenter;

import com.study.common.log.LogUtils;
import com.study.vascular.manager.LevelManager;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectSpecial;
import com.study.vascular.persistence.bean.StatsDetect;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupedDetectPresenter extends BaseDetectPresenter {

    // groups the day records by month, one averaged result per month
    @Override
    protected StatsDetect buildStatsDetect(List<DayDetect> dayDetects) {
        float[] statArray = new float[4];
        initStats(statArray);
        ArrayList<DetectResult> results = new ArrayList<>(0);
        List<DayDetect> dayliList = new ArrayList<>(0);
        // get(0) requires a non-empty list. A new month starts only when a time passes the current
        // month's end, so input must be sorted ascending. An earlier time would be merged into the
        // current month.
        long start = DateUtils.getMonthStart(dayDetects.get(0).getTime());
        long end = DateUtils.getMonthEnd(start);
        LogUtils.i(tag, " begin " + start + " end " + end + " size " + dayDetects.size());
        for (DayDetect detect : dayDetects) {
            // For example, take two records in one month and one in the next. The third record
            // passes the first month's end, so the first two become one result stamped at the
            // first month's start, and the third starts a new group.
            if (detect.getTime() > end) {
                if (!dayliList.isEmpty()) {
                    addDayDetectResult(results, dayliList, start);
                    dayliList.clear();
                }
                start = DateUtils.getMonthStart(detect.getTime());
                end = DateUtils.getMonthEnd(start);
                LogUtils.i(tag, " begin " + start + " end " + end);
            }
            dayliList.add(detect);
            // This flushes the final month, which the loop never closes by itself.
            if (dayDetects.indexOf(detect) == dayDetects.size() - 1) {
                addDayDetectResult(results, dayliList, start);
            }
            // Overall stats cover every detection, not the monthly averages.
            accumulateStats(statArray, detect);
        }
        LogUtils.i(tag, " results " + results);

        // The DetectSpecial here has no time or first value set, unlike the single-day statistics.
        DetectSpecial special = new DetectSpecial();
        special.setMax(statArray[0]);
        special.setMin(statArray[1]);
        special.setAvg(NumberUtils.roundValue(statArray[2] / statArray[3]));
        StatsDetect statsDetect = new StatsDetect();
        statsDetect.setList(results);
        statsDetect.setSpecial(special);
        return statsDetect;
    }

    private void addDayDetectResult(List<DetectResult> detectResults, List<DayDetect> dayliList, long time) {
        DayDetect average = getDayDetectAverage(dayliList, time);
        // Each result is stamped with the month's start and carries the rounded monthly average.
        DetectResult result = new DetectResult(time, average.getAvg());
        result.setType(average.getType());
        result.setAccountId(average.getAccountId());
        detectResults.add(result);
    }

    private DayDetect getDayDetectAverage(List<DayDetect> dayliList, long time) {
        float[] statArray = new float[4];
        initStats(statArray);
        for (DayDetect detect : dayliList) {
            accumulateStats(statArray, detect);
        }
        DayDetect dayDetect = new DayDetect();
        dayDetect.setTime(time);
        // The account id comes from the current user, not from the day records.
        dayDetect.setAccountId(UserManager.getInstance().getAccountId());
        // The mean is the sum over the count of what accumulateStats adds for each record in the
        // month.
        dayDetect.setAvg(NumberUtils.roundValue(statArray[2] / statArray[3]));
        dayDetect.setType(LevelManager.getInstance().getLevel(dayDetect.getAvg()));
        return dayDetect;
    }
}
