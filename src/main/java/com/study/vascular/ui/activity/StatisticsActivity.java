/*
 * Statistics screen with four tabs (day, week, month, year), each backed by a StatsFragment in one
 * container. initView styles the tabs, creates all four fragments once and shows the day fragment.
 * A tab click checks only that tab and calls switchFragment, which hides the other fragments, adds
 * or shows the chosen one and passes it currentTime. currentTime starts at the start of today from
 * initData. onDateChanged then updates it, and the new value reaches a fragment on its next
 * switch.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.ui.listener.DateSelectListener;
import com.study.vascular.ui.fragment.DayStatsFragment;
import com.study.vascular.ui.fragment.MonthStatsFragment;
import com.study.vascular.ui.fragment.StatsFragment;
import com.study.vascular.ui.fragment.WeekStatsFragment;
import com.study.vascular.ui.fragment.YearStatsFragment;
import com.study.vascular.ui.view.CustomTabView;
import com.study.vascular.utils.DateUtils;

import java.util.List;

/**
 * 统计界面
 */
public class StatisticsActivity extends BaseActivity implements DateSelectListener {

    @BindView(R.id.ctv_day)
    CustomTabView mCtvDay;
    @BindView(R.id.ctv_week)
    CustomTabView mCtvWeek;
    @BindView(R.id.ctv_month)
    CustomTabView mCtvMonth;
    @BindView(R.id.ctv_year)
    CustomTabView mCtvYear;

    /**
     * Each fragment is created once and kept; switching only hides or shows them, so their state
     * survives tab changes.
     */
    private DayStatsFragment dayFragment;
    private WeekStatsFragment weekFragment;
    private MonthStatsFragment monthFragment;
    private YearStatsFragment yearFragment;

    /**
     * The shared date handed to each fragment in switchFragment; it is 0 until initData or
     * onDateChanged assigns it.
     */
    private long currentTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    /**
     * All four tabs get the same text style and bottom line width, and only the day tab starts
     * checked. The day fragment receives whatever currentTime holds at this point.
     */
    @Override
    public void initView() {
        setToolbarTitle(R.string.statistics_info);
        mCtvDay.setText(getString(R.string.statistics_day));
        mCtvDay.setTextBold(true);
        mCtvDay.setTextSize(16);
        mCtvDay.setBottomLineWidth(39);
        mCtvDay.setChecked(true);

        mCtvWeek.setText(getString(R.string.statistics_week));
        mCtvWeek.setTextBold(true);
        mCtvWeek.setTextSize(16);
        mCtvWeek.setBottomLineWidth(39);
        mCtvWeek.setChecked(false);

        mCtvMonth.setText(getString(R.string.statistics_month));
        mCtvMonth.setTextBold(true);
        mCtvMonth.setTextSize(16);
        mCtvMonth.setBottomLineWidth(39);
        mCtvMonth.setChecked(false);

        mCtvYear.setText(getString(R.string.statistics_year));
        mCtvYear.setTextBold(true);
        mCtvYear.setTextSize(16);
        mCtvYear.setBottomLineWidth(39);
        mCtvYear.setChecked(false);

        dayFragment = new DayStatsFragment();
        weekFragment = new WeekStatsFragment();
        monthFragment = new MonthStatsFragment();
        yearFragment = new YearStatsFragment();

        switchFragment(dayFragment);
    }

    @Override
    public void initData(Intent savedInstanceState) {
        // Truncated by DateUtils.getDayStart before it is logged and stored.
        currentTime = DateUtils.getDayStart(System.currentTimeMillis());
        LogUtils.i(TAG, " setLeftTime mCurrentTime " + currentTime + " Time " + DateUtils.format(currentTime, "yyyy-MM-dd HH:mm:ss"));
    }


    /**
     * Hides every fragment the manager holds except the target. The target is added under its
     * class name the first time and shown on later calls. updateTime runs before commit, so the
     * fragment gets the current time whether it is new or shown again. Example: the first switch
     * from day to week hides day and adds week, and a later switch back hides week and shows day.
     */
    private void switchFragment(StatsFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != fragment) {
                transaction.hide(f);
            }
        }
        if (!fragment.isAdded()) {
            // The class-name tag gives each fragment type one entry in the container.
            transaction.add(R.id.ll_stats_container, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        fragment.updateTime(currentTime);
        transaction.commit();
    }

    @OnClick({R.id.ctv_day, R.id.ctv_week, R.id.ctv_month, R.id.ctv_year})
    public void onClickView(View v) {
        // All four tabs are cleared first, so after the switch exactly one of them is checked.
        mCtvDay.setChecked(false);
        mCtvWeek.setChecked(false);
        mCtvMonth.setChecked(false);
        mCtvYear.setChecked(false);

        switch (v.getId()) {
            case R.id.ctv_day:
                mCtvDay.setChecked(true);
                switchFragment(dayFragment);
                break;
            case R.id.ctv_week:
                mCtvWeek.setChecked(true);
                switchFragment(weekFragment);
                break;
            case R.id.ctv_month:
                mCtvMonth.setChecked(true);
                switchFragment(monthFragment);
                break;
            case R.id.ctv_year:
                mCtvYear.setChecked(true);
                switchFragment(yearFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the date but does not push it to the visible fragment; the next switchFragment call
     * passes it on.
     */
    @Override
    public void onDateChanged(long time, int type) {
        LogUtils.i(TAG, " time " + time + " " + DateUtils.format(time, "yyyy-MM-dd HH:mm:ss"));
        currentTime = time;
    }
}
