/*
 * Shows one day's detection results on top of StatsFragment: loadData narrows the range to the
 * start and end of currentTime's day, and updateTimeText fills a list with the first four sorted
 * results or shows an empty-state panel. When loading fails and the day has a local DayDetect
 * record, DetectResultSyncer is asked to fetch results once per day, and either sync outcome
 * reloads stats through the daytime presenter. On an invalid session the fragment registers with
 * ListenerRegistry and starts login, then re-queries on success or sends the user to the login
 * screen on failure or cancel. Moving to another day resets the one-fetch guard.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.UserManager;
import com.study.vascular.manager.comparator.DetectResultComparator;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.ui.activity.DayAllDataActivity;
import com.study.vascular.ui.activity.DetectResultActivity;
import com.study.vascular.ui.activity.LoginRegistActivity;
import com.study.vascular.ui.adapter.DetectResultAdapter;
import com.study.vascular.ui.callback.StatsCallback;
import com.study.vascular.ui.presenter.DaytimeDetectPresenter;
import com.study.vascular.ui.presenter.DetectResultSyncer;
import com.study.vascular.utils.ActivityUtils;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日常检测统计页
 */

public class DayStatsFragment extends StatsFragment implements LoginCallback, StatsCallback {

    @BindView(R.id.tv_view_more)
    TextView mTvMore;

    @BindView(R.id.ll_current_data)
    LinearLayout mLlNoData;

    @BindView(R.id.rlv_day_result)
    RecyclerView mRlvDayResult;

    @BindView(R.id.tv_center_date)
    TextView tvCenterDate;

    /**
     * Fetches detect results for the current range and account; each query passes 2, the start and
     * end time and the account id, and this fragment implements the StatsCallback methods
     * onSuccess, onError and onSessionInvalid.
     */
    private DetectResultSyncer statsPresenter;

    // 列表中显示的前4条数据
    private List<DetectResult> recentResults;

    /**
     * Every sorted result for the day, handed whole to DayAllDataActivity by the view-more link.
     */
    private List<DetectResult> allResults;

    private DetectResultAdapter adapter;

    /**
     * Limits the sync fallback in onGetDataError to one attempt per day; cleared only when the
     * shown day changes.
     */
    private boolean hasQueried;

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        applyReportType(1);
        presenter = new DaytimeDetectPresenter();
        addPresenter(presenter);

        statsPresenter = new DetectResultSyncer();
        addPresenter(statsPresenter);

        // Created once and afterwards only cleared and refilled, because the adapter keeps a
        // reference to recentResults.
        recentResults = new ArrayList<>(0);
        allResults = new ArrayList<>(0);
    }

    @OnClick(R.id.tv_view_more)
    public void onMoreClicked(View view) {
        if (ClickUtils.getInstance().isFastDoubleClick(view)) {
            return;
        }
        // Slashes in the date text become dashes, so text in "yyyy/MM/dd" form arrives as
        // "yyyy-MM-dd"; the list is cast to the raw ArrayList the activity takes.
        DayAllDataActivity.start(mActivity, (ArrayList) allResults, tvCenterDate.getText().toString().replace("/", "-"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day_stats;
    }

    @Override
    public void loadData() {
        // Narrows the range to the single calendar day holding currentTime before the base class
        // loads.
        startTime = DateUtils.getStartOfDay(currentTime);
        endTime = DateUtils.getEndOfDay(currentTime);
        super.loadData();
    }

    @Override
    public void onGetDataError() {
        hideLoading();
        LogUtils.i(TAG, " onGetDataError mStartTime " + DateUtils.formatDate(startTime, "yyyy-MM-dd"));

        DayDetect dayDetect = DayDetectDb.getInstance().getByTime(startTime);
        LogUtils.i(TAG, "onGetDataError dayDetect " + dayDetect);
        // Both query callbacks run loadStats again. If that fails too, hasQueried is already
        // set and the flow goes to showEmpty instead of fetching again.
        if (!hasQueried && (dayDetect != null)) {
            LogUtils.i(TAG, "onGetDataError !hasQuery && (dayDetect != null) ");
            hasQueried = true;
            showLoading();
            statsPresenter.queryDetectResults(2, startTime, endTime, refreshChart());
        } else {
            showEmpty();
        }
    }

    /**
     * Returns the signed-in account id, which the sync query takes as its last argument.
     */
    private String refreshChart() {
        return UserManager.getInstance().getAccountId();
    }

    @Override
    void updateTimeText() {
        // With no detections the list and view-more link are hidden, the no-data panel shows and
        // the time text reads "--".
        if (isDetectEmpty()) {
            mTvMore.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
            mRlvDayResult.setVisibility(View.GONE);
            mTvTime.setText("--");
            return;
        }
        mTvMore.setVisibility(View.VISIBLE);
        mLlNoData.setVisibility(View.GONE);
        mRlvDayResult.setVisibility(View.VISIBLE);

        // The first call creates the adapter over recentResults together with its click handler;
        // later calls only notify, because refreshResults has already changed that same list.
        refreshResults();
        if (adapter == null) {
            adapter = new DetectResultAdapter(recentResults);
            mRlvDayResult.setAdapter(adapter);
            mRlvDayResult.setLayoutManager(new LinearLayoutManager(getContext()));

            adapter.setOnItemClickListener(this::openDetail);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshResults() {
        recentResults.clear();
        allResults.clear();
        // detects is sorted in place with DetectResultComparator, copied whole to allResults, and
        // recentResults takes at most the first four; with six results rows 0 to 3 show and all
        // six go to the view-more screen.
        detects.sort(new DetectResultComparator());
        allResults.addAll(detects);
        if (detects.size() > 4) {
            recentResults.addAll(detects.subList(0, 4));
        } else {
            recentResults.addAll(detects);
        }
    }

    private void openDetail(int index) {
        // The index comes from the adapter built on recentResults, so it addresses one of the at
        // most four rows shown.
        DetectResultActivity.start(getContext(), recentResults.get(index), 1);
    }

    @Override
    void onBeforeLoad() {
        mTvDate.setText(DateUtils.formatDate(currentTime, "yyyy/MM/dd"));
    }

    @Override
    protected void moveBackward() {
        // A new day gets its own single sync attempt.
        hasQueried = false;
        shiftDate(-1);
    }

    private void shiftDate(int day) {
        // Stepping through Calendar rolls over month and year ends, so one day back from the first
        // of a month lands on the last day of the previous month; currentTime is then re-parsed
        // from the new date string so both fields agree.
        long millis = DateUtils.parseDate(currentDay, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        currentDay = DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
        currentTime = DateUtils.parseDate(currentDay, "yyyy-MM-dd");
    }

    @Override
    protected void moveForward() {
        hasQueried = false;
        shiftDate(1);
    }

    @Override
    public void showTime(long time) {
        mTvTime.setText(DateUtils.formatTime(time));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from ListenerRegistry under key 8 in case a login started by
        // onSessionInvalid is still pending.
        unregisterListener();
    }

    @Override
    public void onParseLoginSuccess() {
        // The registration ends as soon as login succeeds, then the same range is queried again
        // with the loading indicator shown.
        unregisterListener();
        showLoading();
        statsPresenter.queryDetectResults(2, startTime, endTime, refreshChart());
    }

    @Override
    public void onParseLoginError(Throwable throwable) {
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(throwable));
        redirectToLogin();
    }

    @Override
    public void onParseLoginCancel() {
        LogUtils.e(TAG, "ParseUser登录取消");
        redirectToLogin();
    }

    /**
     * Shared by login failure and cancel: stops the loading indicator, unregisters, opens
     * LoginRegistActivity and finishes the current activity.
     */
    private void redirectToLogin() {
        hideLoading();
        unregisterListener();
        ActivityUtils.startActivity(mActivity, LoginRegistActivity.class);
        mActivity.finish();
    }

    @Override
    public void onSuccess(int goal, String accountId) {
        LogUtils.i(TAG, "onQuerySuccess goal " + goal + " accountId " + accountId);
        presenter.loadStats(startTime, endTime);
    }

    @Override
    public void onError(int goal, String errMsg, String accountId) {
        LogUtils.i(TAG, "onQueryFail goal " + goal + " errMsg " + errMsg + " accountId " + accountId);
        presenter.loadStats(startTime, endTime);
    }

    @Override
    public void onSessionInvalid() {
        // Registers before calling startLogin() so the onParseLogin* callbacks can reach this fragment.
        ListenerRegistry.getInstance().register(this, 8);
        ListenerRegistry.getInstance().startLogin();
    }

    private void unregisterListener() {
        ListenerRegistry.getInstance().unregister(this, 8);
    }
}
