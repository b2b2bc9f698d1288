/*
 * Configures the statistics screen for a one-year range. It uses report type 4 and a
 * GroupedDetectPresenter, and the base class matches results by month start. loadData takes the
 * year bounds around currentTime. The arrows move currentTime by calendar years while keeping the
 * month and, where possible, the day. Times are shown as months. The layout is the same one the
 * week screen uses.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.ui.presenter.GroupedDetectPresenter;
import com.study.vascular.utils.DateUtils;

import java.util.Calendar;

public class YearStatsFragment extends StatsFragment {

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        applyReportType(4);
        presenter = new GroupedDetectPresenter();
        addPresenter(presenter);
    }

    @Override
    public void initView(View mView) {
        super.initView(mView);
        mTvTime.setText(DateUtils.formatDay(currentTime));
    }
    @Override
    public void loadData() {

        // Bounds are recomputed on each load, so they follow currentTime after every arrow step.
        startTime = DateUtils.getYearStart(currentTime);
        endTime = DateUtils.getYearEnd(currentTime);
        LogUtils.i(TAG, " loadData mCurrentTime " + currentTime + " mStartTime " + startTime + " mEndTime " + endTime);
        super.loadData();
    }

    @Override
    protected void moveBackward() {
        shiftYear(-1);
    }

    @Override
    protected void moveForward() {
        shiftYear(1);
    }

    // Moves by whole years, clamping the day to the length of the target month
    private void shiftYear(int delta) {
        calendar.setTimeInMillis(currentTime);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The day is set to 1 while the year changes, so a lenient calendar cannot roll into the
        // next month first. Hours, minutes and seconds reset to zero.
        calendar.set(calendar.get(Calendar.YEAR) + delta, calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, the 29th of February moved one year into a non-leap year has a lastDay of
        // 28, so it becomes the 28th.
        if (day > lastDay) {
            day = lastDay;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        LogUtils.i(TAG, " loadData mCurrentTime " + currentTime + " lastDay " + lastDay + " day " + day);
        currentTime = calendar.getTimeInMillis();
        LogUtils.i(TAG, " loadData mCurrentTime " + currentTime + " lastDay " + lastDay + " day " + day);
    }

    @Override
    public void showTime(long timeStamp) {
        mTvTime.setText(DateUtils.formatMonth(timeStamp));
    }

    @Override
    void updateTimeText() {
        // The year screen labels the current time by month, where the base class uses the day.
        mTvTime.setText(DateUtils.formatMonth(currentTime));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_stats;
    }

}
