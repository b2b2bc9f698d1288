/*
 * Configures the statistics screen for a one-week range. It uses report type 2, a
 * BaseDetectPresenter, and the week range around currentTime from DateUtils.getWeekRange. The
 * arrows step currentTime by a week, and each load recomputes the range before the base class
 * sends the request.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.ui.presenter.BaseDetectPresenter;
import com.study.vascular.utils.DateUtils;

public class WeekStatsFragment extends StatsFragment {

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The report type must be set before the presenter can deliver results, because it also
        // sets the velocity label format.
        applyReportType(2);
        presenter = new BaseDetectPresenter();
        addPresenter(presenter);
    }

    @Override
    public void initView(View mView) {
        super.initView(mView);
        mTvTime.setText(DateUtils.formatDay(currentTime));
    }

    // one week in milliseconds
    @Override
    protected void moveBackward() {
        // This is a fixed step in milliseconds, so it is not adjusted for daylight-saving changes.
        // loadData recomputes the week range from the new time.
        currentTime -= 604800000L;
    }

    @Override
    protected void moveForward() {
        currentTime += 604800000L;
    }

    @Override
    public void loadData() {
        // The first element is taken as the range start and the second as its end. The base
        // loadData later caps that end at now.
        long[] times = DateUtils.getWeekRange(currentTime);
        startTime = times[0];
        endTime = times[1];
        LogUtils.i(TAG, " loadData mCurrentTime " + currentTime + " mStartTime " + startTime + " mEndTime " + endTime);
        super.loadData();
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
