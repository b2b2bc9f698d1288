/*
 * Holds the shared logic behind the pulse-velocity statistics screens. Subclasses pick a report
 * type through applyReportType, supply the presenter, step currentTime with moveBackward and
 * moveForward, and format the shown time. loadData turns startTime and endTime into a presenter
 * request. The presenter answers with onDataPrepared or onGetDataError, which fill the chart and
 * the max, min and average labels, or clear them. Selecting a point on the chart comes back
 * through onSelectChanged, which moves currentTime and shows that point's velocity. Arrow clicks
 * and EventBus states 2 and 3 trigger reloads.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.manager.UserManager;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectSpecial;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.bean.StatsDetect;
import com.study.vascular.ui.listener.DateSelectListener;
import com.study.vascular.ui.mvp.contract.QuarterContract;
import com.study.vascular.ui.view.PulseVelocityView;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.FormatUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class StatsFragment extends BaseFragment
        implements QuarterContract.QuarterView2, PulseVelocityView.OnSelectChangedListener {
    @BindView(R.id.view_pulse_velocity)
    PulseVelocityView mPvv;
    @BindView(R.id.tv_min_pwv)
    TextView mTvMin;
    @BindView(R.id.tv_center_time)
    TextView mTvTime;
    @BindView(R.id.tv_pluse_velocity)
    TextView mTvSpeed;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_center_date)
    TextView mTvDate;
    @BindView(R.id.tv_avg_pwv)
    TextView mTvAvg;
    @BindView(R.id.tv_max_pwv)
    TextView mTvMax;
    @BindView(R.id.tv_statis_title)
    TextView mTvTitle;
    /**
     * Selected day as "yyyy-MM-dd", refreshed from currentTime in onSelectChanged and updateTime.
     */
    protected String currentDay;
    QuarterContract.QuarterPresenter presenter;
    /**
     * Remembered day of the month. The year report reuses it to keep the same day when the chart
     * switches months.
     */
    protected int dayOfMonth;
    protected long currentTime;
    protected long startTime;
    protected long endTime;

    private int reportId;
    protected Calendar calendar = Calendar.getInstance();
    /**
     * Results of the latest load. Null after an empty result or an error, and read again by
     * onSelectChanged.
     */
    List<DetectResult> detects;
    /**
     * Format string for the velocity label. It is only set in applyReportType, so that must run
     * before any result or selection arrives.
     */
    private String velocityLabel;
    private DateSelectListener listener;
    private String titleText;


    // 1 = single detection, 2 = week, 4 = year, anything else = month
    void applyReportType(int reportId) {
        this.reportId = reportId;
        velocityLabel = getString(R.string.average_pluse_velocity);
        if (this.reportId == 1) {
            velocityLabel = getString(R.string.pluse_velocity);
        } else if (this.reportId == 2) {
            titleText = String.format(getString(R.string.statistics_title), getString(R.string.statistics_week));
        } else if (this.reportId == 4) {
            titleText = String.format(getString(R.string.statistics_title), getString(R.string.statistics_year));
        } else {
            titleText = String.format(getString(R.string.statistics_title), getString(R.string.statistics_month));
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // The guard prevents a second registration if initData runs again. EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mActivity instanceof DateSelectListener) {
            listener = (DateSelectListener) mActivity;
        }
    }

    @Override
    public void initView(View mView) {
        PWVData data = UserManager.getInstance().getPwvData();
        // With no PWV data the reference average and the title are both left unset.
        if (data == null) {
            return;
        }
        mPvv.setAverage(data.getStandardLimit());
        // The single-detection report never gets a titleText, so its title view is left as the
        // layout set it.
        if (reportId != 1) {
            mTvTitle.setText(titleText);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void bindListeners(View view) {
        mPvv.setListener(this);
    }

    @Override
    public void onDataPrepared(StatsDetect detect) {
        // Hidden first so the loading indicator goes away even for a null or empty result. An
        // empty result clears the chart and labels.
        hideLoading();
        if (detect == null) {
            LogUtils.i( "onDataPrepared ------ detect is null");
            return;
        }
        // The list passed to the chart is the same object that later selections are looked up in.
        detects = detect.getList();
        if (detects == null || detects.isEmpty()) {
            LogUtils.i(TAG, "onDataPrepared mDetects == null) || (mDetects.isEmpty()");
            showEmpty();
            return;
        }
        LogUtils.i( "onDataPrepared ------ detect " + detect + " mReportId " + reportId + " mStartTime " + startTime + " mCurrentTime " + currentTime);
        // The chart update is queued on the chart view, and refreshChart reads the detects field
        // when it runs rather than when it was posted.
        mPvv.post(() -> {
            refreshChart();
        });

        showSpecial(detect.getSpecial());
        updateTimeText();
        syncTimeToData();

    }

    private void refreshChart() {
        mPvv.setReportId(reportId).setStartTime(startTime).setCurrentTime(currentTime)
                .setResultList(detects);
    }

    private void syncTimeToData() {
        if (reportId == 1) {
            // For a single detection the shown time is that of the last result. onDataPrepared has
            // already ensured the list is not empty.
            showTime(detects.get(detects.size() - 1).getTime());
        } else {
            showTime(currentTime);
        }
    }
    void updateTimeText() {
        mTvTime.setText(DateUtils.formatDay(currentTime));
    }

    private void showSpecial(DetectSpecial special) {
        setPwvText(formatPwv(special.getMax()), mTvMax);
        setPwvText(formatPwv(special.getMin()), mTvMin);
        setPwvText(formatPwv(special.getAvg()), mTvAvg);
    }

    private String formatPwv(float pwv) {
        return MessageFormat.format(getString(R.string.tv_pwv), String.valueOf(FormatUtils.round(pwv)));
    }

    private void setPwvText(String str, TextView textView) {
        // A zero value appears as "--m/s" instead of "0.0m/s".
        if ("0.0m/s".equals(str)) {
            str = str.replace("0.0", "--");
        }
        // The highlight stops three characters before the end, leaving the unit out. For "7.2m/s",
        // only "7.2" is highlighted.
        textView.setText(FormatUtils.highlight(str, 0, str.length() - 3));
    }

    public abstract void showTime(long timeStamp);

    @Override
    public void onSelectChanged(long timeStamp) {
        calendar.setTimeInMillis(timeStamp);
        // The calendar must hold the selected time before applyTime, which reads fields from it.
        applyTime(timeStamp);
        LogUtils.i(TAG, " onSelectChanged mCurrentDay " + currentDay + " timeStamp " + timeStamp + " mCurrentTime " + currentTime);
        currentDay = DateUtils.format(currentTime, "yyyy-MM-dd");
        // The raw selected time is shown, but the lookup below normalises it by report type.
        showTime(timeStamp);
        if (detects == null) {
            setVelocityText("--");
            return;
        }
        // A selection with no matching result gives a placeholder with velocity 0, which shows as
        // "--".
        DetectResult result = findResultForTime(timeStamp);
        if (result.getVelocity() == 0) {
            setVelocityText("--");
            return;
        }
        String velocity = String.valueOf(FormatUtils.round(result.getVelocity()));
        setVelocityText(velocity);
    }

    private void applyTime(long timeStamp) {
        if (reportId == 1) {
            // A single detection sets the time but notifies no listener.
            currentTime = timeStamp;
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } else if (reportId == 4) {
            // Keeps the remembered day within the selected month. Calendar is lenient by default,
            // so the day is clamped to the month's length to avoid rolling into the next month.
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // For example, a remembered day of 31 with a selected 30-day month gives day 30 of
            // that month.
            currentTime = calendar.getTimeInMillis();
            if (listener != null) {
                listener.onDateChanged(currentTime, reportId);
            }
        } else {
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            currentTime = timeStamp;
            if (listener != null) {
                listener.onDateChanged(currentTime, reportId);
            }
        }
    }

    private DetectResult findResultForTime(long timeStamp) {
        if (reportId == 4) {
            // Year results are matched by month start, single detections by their exact time, and
            // other reports by day start.
            long monthStart = DateUtils.getMonthStart(timeStamp);
            return findResult(monthStart);
        } else if (reportId == 1) {
            return findResult(timeStamp);
        } else {
            long dayStart = DateUtils.getDayStart(timeStamp);
            return findResult(dayStart);
        }
    }

    private void setVelocityText(String velocity) {
        mTvSpeed.setText(MessageFormat.format(velocityLabel, velocity));
    }

    private DetectResult findResult(long dateLong) {
        for (DetectResult detect : detects) {
            // Matching uses exact millisecond equality, so the result times must equal these
            // normalised boundaries.
            if (dateLong == detect.getTime()) {
                return detect;
            }
        }
        return new DetectResult(dateLong, 0f);
    }

    @Override
    public void onGetDataError() {
        LogUtils.i(TAG, " onGetDataError mStartTime " + DateUtils.format(startTime, "yyyy-MM-dd"));
        showEmpty();
    }

    protected void showEmpty() {
        // Passing a null list clears the chart. Setting detects to null also makes later
        // selections show "--".
        detects = null;
        mPvv.setReportId(reportId).setStartTime(startTime).setCurrentTime(currentTime)
                .setResultList(detects);
        showSpecial(new DetectSpecial());
        mTvSpeed.setText(MessageFormat.format(velocityLabel, "--"));
        updateTimeText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQureyData(EventBusBean bean) {
        LogUtils.i(TAG, "onQureyData bean " + bean);
        switch (bean.getState()) {
            // States 2 and 3 re-request the current range without recomputing it or updating the
            // date label. Any other state is ignored.
            case 2:
            case 3:
                presenter.loadStats(startTime, endTime);
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                moveBackward();
                // notifyListener reports the new currentTime and then calls loadData, which in the
                // subclasses recomputes the range from it.
                notifyListener();
                break;
            case R.id.iv_right:
                moveForward();
                notifyListener();
                break;
        }
    }

    protected abstract void moveBackward();

    protected abstract void moveForward();

    private void notifyListener() {
        if (listener != null) {
            listener.onDateChanged(currentTime, reportId);
        } else {
            LogUtils.i(" update mListener is null mReportId " + reportId);
        }
        loadData();
    }

    @Override
    public void loadData() {
        LogUtils.i(TAG, " loadData mCurrentTime " + DateUtils.formatDateTime(currentTime));
        LogUtils.i(TAG, " loadData mStartTime " + DateUtils.formatDateTime(startTime) + " mEndTime " + DateUtils.formatDateTime(endTime));
        LogUtils.i(TAG, " loadData------------------------------------------------------------------------------------------ ");
        // Both labels are formatted before endTime is capped, so the date label shows the full
        // range end even when data is requested only up to now.
        String startTimeFmt = DateUtils.format(startTime, "yyyy/MM/dd");
        String endTimeFmt = DateUtils.format(endTime, "yyyy/MM/dd");

        long current = System.currentTimeMillis();

        // A range end in the future is capped to the current moment before the request.
        if(endTime>current){
            endTime = current;
        }
        presenter.loadStats(startTime, endTime);
        mTvDate.setText(MessageFormat.format("{0} - {1}", startTimeFmt, endTimeFmt));

       onBeforeLoad();

        long currentTime = System.currentTimeMillis();
        String rangeEnd = DateUtils.format(currentTime, "yyyy/MM/dd");
            // The fixed-width "yyyy/MM/dd" strings sort in date order. The forward arrow stays
            // visible only while today is after the range end, so the user cannot page past today.
            updateRightArrow(rangeEnd.compareTo(endTimeFmt) > 0);
    }

    /**
     * Hook for subclasses, called after the request is sent. It does nothing here.
     */
    void onBeforeLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateRightArrow(boolean flag) {
        mIvRight.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    boolean isDetectEmpty() {
        return detects == null || detects.isEmpty();
    }

    public void updateTime(long timeStamp) {
        LogUtils.i(TAG, " updateTime currentTime " + timeStamp);
        // A future time is capped to now. The remembered day and currentDay are then taken from
        // the capped value. This method does not reload anything.
        currentTime = timeStamp;
        long curTime = System.currentTimeMillis();
        if (currentTime > curTime) {
            currentTime = curTime;
        }
        calendar.setTimeInMillis(currentTime);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtils.i(TAG, " updateTime curTime " + curTime);
        currentDay = DateUtils.format(currentTime, "yyyy-MM-dd");
        LogUtils.i(TAG, " updateTime mCurrentDay " + currentDay);
    }
}
