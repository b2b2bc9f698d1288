/*
 * Monthly form of StatsFragment. It sets report type 3 and uses a BaseDetectPresenter. Before each
 * load it sets the range to the calendar month that holds currentTime. Moving back or forward
 * shifts currentTime by one month, keeping the day where the target month allows.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.ui.presenter.BaseDetectPresenter;
import com.study.vascular.utils.DateUtils;

import java.util.Calendar;

/**
 * Monthly report, type 3, one point per day from BaseDetectPresenter. It shares the week layout.
 */
public class MonthStatsFragment extends StatsFragment {

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        applyReportType(3);
        presenter = new BaseDetectPresenter();
        addPresenter(presenter);
    }

    @Override
    public void initView(View mView) {
        super.initView(mView);
        mTvTime.setText(DateUtils.formatDay(currentTime));
    }

    @Override
    public void loadData() {
        // The range must be set before super.loadData, which queries and labels it.
        startTime = DateUtils.getMonthStart(currentTime);
        // Example: for a time in March, startTime is 1 March at 00:00; one month later is 1 April,
        // and 1 ms before that is the last millisecond of 31 March.
        calendar.setTimeInMillis(startTime);
        calendar.add(Calendar.MONTH, 1);
        endTime = calendar.getTimeInMillis() - 1;
        LogUtils.i(TAG, " loadData mCurrentTime " + currentTime + " mStartTime " + startTime + " mEndTime " + endTime);
        super.loadData();
    }

    @Override
    protected void moveBackward() {
        shiftMonth(-1);
    }

    @Override
    protected void moveForward() {
        shiftMonth(1);
    }

    // Moves by whole months, clamping the day to the length of the target month
    private void shiftMonth(int delta) {
        // Example: 31 January plus one month sets 1 February, finds 28 or 29 as the last day and
        // clamps 31 to it. A lenient month of -1 or 12 rolls the year, and the time of day is set
        // to 00:00:00.
        calendar.setTimeInMillis(currentTime);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + delta, 1, 0, 0, 0);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day > lastDay) {
            day = lastDay;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        currentTime = calendar.getTimeInMillis();
        LogUtils.i(TAG, " shiftMonth mCurrentTime " + currentTime + " lastDay " + lastDay + " day " + day);
    }

    @Override
    public void showTime(long timeStamp) {
        mTvTime.setText(DateUtils.formatDay(timeStamp));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_stats;
    }
}
