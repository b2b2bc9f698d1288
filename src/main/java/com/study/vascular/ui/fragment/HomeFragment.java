/*
 * Drives the home screen: it shows the user's name and avatar, the latest detection result with
 * its pulse, velocity and advice, and a 91-day chart with summary stats. Five presenters are
 * created in initData, and the class implements the callback interfaces through which results and
 * login outcomes come back. EventBus events and ListenerRegistry login callbacks also trigger
 * reloads. loadData branches on the "QUERY_ACCOUNT" preference. On the first pass the account
 * query with goal 101 continues in onSuccess; otherwise the stored user is shown and the last
 * result and quarter data are queried at once. userInfo and lastResult are shared state read by
 * the view and reminder methods, so they must be assigned before those methods run.
 */
package com.study.vascular.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.LoginPresenter;
import com.study.vascular.manager.UserManager;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.model.InsType;
import com.study.vascular.core.detect.DetectResultHelper;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectSpecial;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.bean.StatsDetect;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.persistence.dao.PwvDataDb;
import com.study.vascular.ui.callback.ActivityCallbacks;
import com.study.vascular.ui.callback.ReminderController;
import com.study.vascular.ui.callback.StatsCallback;
import com.study.vascular.ui.activity.DetectResultActivity;
import com.study.vascular.ui.activity.InstructionActivity;
import com.study.vascular.ui.activity.StatementDetailActivity;
import com.study.vascular.ui.activity.StatisticsActivity;
import com.study.vascular.ui.mvp.contract.HomeContract;
import com.study.vascular.ui.mvp.contract.QuarterContract;
import com.study.vascular.ui.dialog.DialogFactory;
import com.study.vascular.ui.presenter.BaseDetectPresenter;
import com.study.vascular.ui.presenter.DetectResultPresenter;
import com.study.vascular.ui.presenter.DetectResultSyncer;
import com.study.vascular.ui.presenter.UserInfoParseSyncer;
import com.study.vascular.ui.presenter.UserInfoQueryPresenter;
import com.study.vascular.ui.view.CompareView;
import com.study.vascular.ui.view.QuarterView;
import com.study.vascular.utils.AgreementUtils;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.ConfigUtils;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.ImageUtils;
import com.study.vascular.utils.PrefsUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements several callback contracts so each presenter and the login flow can report back to
 * this one instance; each overridden onX method below is one of those callbacks.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, LoginCallback, ActivityCallbacks, StatsCallback, HomeContract.HomeContractView, QuarterContract.QuarterView2 {
    @BindView(R.id.cv_compare)
    CompareView cvCompare;
    @BindView(R.id.detect_time)
    TextView detectTime;
    /**
     * Issues queryLastResult; loadData, refreshAll and the goal 103 paths in onSuccess and onError
     * all call it.
     */
    private HomeContract.BaseDetectResultPresenter presenter;
    /**
     * Loads statistics for a time range through loadStats; only queryQuarterData calls it.
     */
    private QuarterContract.QuarterPresenter quarterPresenter;
    /**
     * Runs the account query tagged with a goal id, and the account sync used after login and
     * after goal 101.
     */
    private UserInfoQueryPresenter accountPresenter;
    /**
     * Receives the range, day and latest queries from loadTrendData, each tagged with the caller's
     * goal id.
     */
    private DetectResultSyncer trendPresenter;
    /**
     * Used only by showAgreementIfNeeded and openAgreement to query and save userInfo.
     */
    private UserInfoParseSyncer agreementPresenter;
    /**
     * Current user; null until loadUserFromStore or onUserInfoLoaded assigns it. A null value
     * makes the avatar fall back to the default and the reminder be dismissed.
     */
    private UserInfoBean userInfo;
    /**
     * Most recent detection shown on screen; null means no record, which refreshResultView skips
     * and the ll_type and ll_advice taps ignore.
     */
    private DetectResult lastResult;
    /**
     * String forms of the last pulse and velocity, passed to InstructionActivity on the matching
     * clicks; null until refreshResultView runs.
     */
    private String pulseValue, velocityValue;

    @BindView(R.id.iv_mine_photo) CircleImageView mCivAvatar;
    @BindView(R.id.iv_compare) ImageView mIvCompare;
    @BindView(R.id.qv_home) QuarterView mQvHome;
    @BindView(R.id.tv_home_name)
    TextView mUserName;
    /**
     * End of the current day as computed in initData; it is not recomputed later, so it stays
     * fixed for the fragment's lifetime.
     */
    private long todayMillis;
    /**
     * Copied from the "isHasShow" argument; when true, showAgreementIfNeeded saves the user info
     * without showing the consent dialog.
     */
    private boolean isHasShown = false;
    /**
     * Assigned only in the first-run branch of loadData and later passed to syncAccount.
     */
    private String accountId;
    /**
     * Set only when the host activity implements ReminderController; updateReminder and
     * updateReminderOnError use it directly.
     */
    private ReminderController reminderController;
    /**
     * Start of the three-day window passed to queryDetectResults in loadTrendData.
     */
    private long recentStart;

    @BindView(R.id.temp)
    TextView temp;
    @BindView(R.id.tv_home_pulse)
    TextView tvHomePulse;
    @BindView(R.id.tv_home_rate)
    TextView tvHomeRate;
    @BindView(R.id.tv_top_advice)
    TextView tvTopAdvice;
    @BindView(R.id.tv_recently_total)
    TextView tvRecentlyTotal;
    @BindView(R.id.tv_result_type)
    TextView tvResultType;
    @BindView(R.id.tv_result_date)
    TextView tvResultDate;
    @BindView(R.id.tv_more)
    TextView tvMore;

    /**
     * Stores the flag under "isHasShow" in the arguments bundle, the same key initData reads back.
     */
    public static HomeFragment newInstance(boolean isHasShow) {
        LogUtils.i("HomeFragment", "HomeFragment start 跳转 ");
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHasShow", isHasShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle arguments) {
        // The guard stops a second registration if initData runs again on the same instance, since
        // EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        LogUtils.i(TAG, " initData arguments " + arguments);
        if (arguments != null) {
            isHasShown = arguments.getBoolean("isHasShow");
            LogUtils.i(TAG, " initData isHasShow " + isHasShown);
        }
        if (mActivity instanceof ReminderController) {
            reminderController = (ReminderController) mActivity;
        }
        // All five presenters must exist before loadData or any click handler runs, because those
        // use them without checks.
        presenter = new DetectResultPresenter();
        addPresenter(presenter);
        quarterPresenter = new BaseDetectPresenter();
        addPresenter(quarterPresenter);
        accountPresenter = new UserInfoQueryPresenter();
        addPresenter(accountPresenter);
        trendPresenter = new DetectResultSyncer();
        addPresenter(trendPresenter);
        agreementPresenter = new UserInfoParseSyncer();
        addPresenter(agreementPresenter);

        // Fixing the day end here means a fragment kept across midnight still uses the previous
        // day's bounds in loadTrendData. recentStart below is this value minus 259200000 ms (three
        // days) plus one, so todayMillis - recentStart is 259199999 and the inclusive range holds
        // exactly three days of milliseconds.
        todayMillis = DateUtils.getDayEnd(System.currentTimeMillis());
        //近3天的起始时间
        recentStart = todayMillis - 259200000L + 1L;
    }

    @Override
    public void initView(View view) {
        // Paints the status bar and title with the same background colour and shows the loading
        // indicator that onLastResult or onLastResultError later hides. The rate texts hold the
        // no-data string until a result arrives.
        int homeBgColor = getResources().getColor(R.color.color_home_bg);
        setStatusBarColor(homeBgColor);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(R.string.home);
        title.setBackgroundColor(homeBgColor);
        showLoading();
        setRateTexts(getString(R.string.no_user_data), getString(R.string.no_user_data));

        // Runs each time the view is built, before any query of this fragment has returned.
        DataUploader.getInstance().uploadPendingData();
    }

    private void setRateTexts(String warnStr,String pulseOriginStr) {
        // The span bounds are fixed offsets into the formatted strings (2 or 7 from the start, 3
        // from the end). Editing format_home_rate or format_home_velocity therefore shifts which
        // characters the span covers.
        String pulseStr = String.format(getString(R.string.format_home_rate), warnStr);
        int textSize = (int) getResources().getDimension(R.dimen.dp_15);
        tvHomePulse.setText(ConfigUtils.getSpannable(pulseStr, 2, pulseStr.length() - 3, textSize));
        String rateStr = String.format(getString(R.string.format_home_velocity), pulseOriginStr);
        tvHomeRate.setText(ConfigUtils.getSpannable(rateStr, 7, rateStr.length() - 3, textSize));

        // Marquee scrolling needs single-line, selected and focus state together, so all of them
        // are set on every call.
        tvTopAdvice.setSingleLine();
        tvTopAdvice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTopAdvice.setSelected(true);
        tvTopAdvice.setFocusable(true);
        tvTopAdvice.setFocusableInTouchMode(true);
    }

    @Override
    public void bindListeners(View view) {
        // Every id registered here is dispatched by onClick; iv_mine_photo and iv_home_avatar
        // share one case, as do ll_type and ll_advice.
        view.findViewById(R.id.btn_statistics).setOnClickListener(this);
        view.findViewById(R.id.vascular_title).setOnClickListener(this);
        view.findViewById(R.id.tv_home_pulse).setOnClickListener(this);
        view.findViewById(R.id.tv_home_rate).setOnClickListener(this);
        view.findViewById(R.id.iv_mine_photo).setOnClickListener(this);
        view.findViewById(R.id.iv_home_avatar).setOnClickListener(this);
        view.findViewById(R.id.detect_time).setOnClickListener(this);
        view.findViewById(R.id.ll_type).setOnClickListener(this);
        view.findViewById(R.id.tv_home_statement).setOnClickListener(this);
        view.findViewById(R.id.ll_advice).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        boolean flag = PrefsUtils.getBoolean("QUERY_ACCOUNT", false);
        // Until "QUERY_ACCOUNT" is set, fetch the account first. Goal 101 in onSuccess
        // continues the load. Otherwise use the stored user and query at once.
        if (!flag) {
            // Keeps the id in the field for the later syncAccount calls in onSuccess and
            // onParseLoginSuccess.
            accountId = UserManager.getInstance().getAccountId();
            accountPresenter.queryUserInfoByStudy(accountId, 101);
        } else {
            UserManager.getInstance().refreshUserInfo();
            // userInfo must be set before refreshUserAsync, and before onLastResult reads it in
            // updateReminder.
            loadUserFromStore();

            refreshUserAsync();
            //最后一次测量数据数据
            presenter.queryLastResult();
            //季度测量数据
            loadQuarterData();
        }
        LogUtils.i(TAG, "loadData flag " + flag + " mBean " + userInfo);
    }

    private void loadQuarterData() {
        // 7862400000 is 91 × 86400000. The start is computed fresh here rather than from
        // todayMillis, so this range follows the current day.
        long start = DateUtils.getDayEnd(System.currentTimeMillis());
        //往前91天
        long starts = start - 7862400000L;
        LogUtils.i(TAG, "initQuarterData endTime " + start + " start " + starts);
        // Posted to the UI thread so loadStats always starts there, whichever thread called
        // loadQuarterData.
        mActivity.runOnUiThread(() -> queryQuarterData(starts, start));
    }

    //季度监测数据
    private void queryQuarterData(long start, long endTime) {
        quarterPresenter.loadStats(start, endTime);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any activity starts.
        if (ClickUtils.getInstance().isFastClick(v)) {
            return;
        }
        // A fresh InsType per click carries the type code to InstructionActivity, plus the value
        // for pulse and velocity; types 0 to 3 go with detect_time, pulse, rate and the vascular
        // title.
        InsType tp = new InsType();
        switch (v.getId()) {
            case R.id.btn_statistics:
                //统计信息 统计模块
                startActivity(new Intent(mActivity, StatisticsActivity.class));
                break;

            case R.id.detect_time://检测时间/结果值
                tp.setType(0);
                InstructionActivity.start(mActivity, tp);
                break;

            case R.id.iv_mine_photo:
            case R.id.iv_home_avatar:
                // onPhotoSelected is handed to createTask as its callback; it ignores its boolean
                // and opens the change-user dialog.
                LoginPresenter.create(mActivity, mActivity)
                        .createTask(this::onPhotoSelected)
                        .insertWithTag(UserManager.getInstance().getAccountId(), 0);
                break;

            case R.id.tv_home_pulse://脉率
                tp.setType(1);
                tp.setData(pulseValue);
                InstructionActivity.start(mActivity, tp);
                break;

            case R.id.tv_home_rate:
                tp.setType(2);
                tp.setData(velocityValue);
                InstructionActivity.start(mActivity, tp);
                break;

            case R.id.ll_advice:
            case R.id.ll_type:
                // With no result there is nothing to open, so the tap does nothing.
                if (lastResult != null) {
                    DetectResultActivity.start(mActivity, lastResult);
                }
                break;

            case R.id.tv_home_statement://免责声明
                StatementDetailActivity.start(mActivity);
                break;

            case R.id.vascular_title:
                tp.setType(3);
                InstructionActivity.start(mActivity, tp);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    private void onPhotoSelected(boolean flag) {
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        DialogFactory.showChangeUserDialog(mActivity, this::onUserInfoLoaded);
    }

    /**
     * Writes the chosen user to UserManager and the field, then reloads the user view, last result
     * and quarter data.
     */
    private void onUserInfoLoaded(UserInfoBean bean) {
        UserManager.getInstance().setUserInfo(bean);
        userInfo = bean;
        refreshAll();
    }

    /**
     * Same three loads as loadData's stored-user branch, but without re-reading the user from
     * UserManager first.
     */
    private void refreshAll() {
        refreshUserAsync();
        presenter.queryLastResult();
        loadQuarterData();
    }

    /**
     * Returns null when PwvDataDb has no row for the age, which leaves the chart average
     * unchanged. The result, null or not, is then passed to getScope in refreshResultView.
     */
    private PWVData applyStandardData(int age) {
        PWVData data = PwvDataDb.getInstance().getByAge(age);
        LogUtils.i(TAG, "setAverage data " + data +" age "+age);
        if (data == null) {
            return null;
        }
        mQvHome.setAverage(data.getStandardLimit());
        return data;
    }

    private void showDefaultAvatar() {
        mCivAvatar.setImageResource(R.drawable.ic_avatar_small);
    }

    @Override
    public void onLastResult(DetectResult result) {
        LogUtils.i(TAG, "onResult 查询最后一次测量数据 成功 data " + result);
        // Stored first because updateReminder and refreshResultView both read lastResult;
        // hideLoading closes the indicator opened in initView.
        lastResult = result;

        updateReminder();
        refreshResultView();
        hideLoading();
    }

    private void updateReminder() {
        // A null user or flag 1 dismisses the tip and resets the pending action, and a user with
        // no result gets the plain tip. Otherwise days are counted by integer division. Example:
        // 45.5 days ago gives 45, so showDetectTipWithLevel(45); 29.9 days gives 29 and nothing is
        // shown or dismissed.
        if (userInfo == null || userInfo.getFlag() == 1) {
            reminderController.dismissDetectTip();
            reminderController.resetPendingAction();
        } else if (lastResult == null) {
            reminderController.showDetectTip();
        } else {
            long diff = System.currentTimeMillis() - lastResult.getTime();
            long day = diff / 86400000L;
            if (day >= 30) {
                reminderController.showDetectTipWithLevel((int) day);
            }
        }
    }

    @Override
    public void onLastResultError(Throwable throwable) {
        // Clearing lastResult makes the ll_type and ll_advice taps do nothing.
        lastResult = null;
        updateReminderOnError();

        LogUtils.i(TAG, "onError 查询最后一次测量数据 失败 throwable " + throwable.getMessage());
        // Resets the rate texts, advice, compare image, scope text, chart point and result labels
        // to the no-record state.
        setRateTexts(getString(R.string.no_user_data),getString(R.string.no_user_data));
        //更新提示信息文本
        tvTopAdvice.setText(R.string.home_advice_1);
        mIvCompare.setVisibility(View.GONE);
        temp.setVisibility(View.GONE);
        //清除最后一次测量点
        cvCompare.setPoint(null);
        tvResultType.setTextColor(getResources().getColor(R.color.colorGray5));
        tvResultType.setText(R.string.no_detect_record);
        tvResultDate.setText("");
        tvMore.setVisibility(View.GONE);
        hideLoading();
    }

    private void updateReminderOnError() {
        // Only a non-null user whose flag is not 1 gets the tip. There is no day count here,
        // because no result exists to measure from.
        if (userInfo != null && userInfo.getFlag() != 1) {
            reminderController.showDetectTip();
        } else {
            reminderController.resetPendingAction();
            reminderController.dismissDetectTip();
        }
    }

    private void refreshResultView() {
        LogUtils.i(TAG, "refreshView mResult " + lastResult);
        // Returns early on null and leaves the widgets as they were; onLastResultError is the path
        // that clears them.
        if (lastResult == null) {
            return;
        }
        pulseValue = String.valueOf(lastResult.getPulse());
        velocityValue = String.valueOf(ConfigUtils.formatValue(lastResult.getVelocity()));

        tvResultType.setTextColor(DetectResultHelper.getInstance().getResultColor(mActivity, lastResult.getType()));
        tvResultType.setText(DetectResultHelper.getInstance().getResultText(mActivity, lastResult.getType()));
        tvResultDate.setText(DateUtils.format(lastResult.getTime(), "yyyy/MM/dd HH:mm"));
        tvMore.setVisibility(View.VISIBLE);

        setRateTexts(pulseValue, velocityValue);
        //画最后一次测量点
        if (lastResult.getAge() != 0) {
            // An age of 0 skips drawing the point, but the compare image, average and scope text
            // are still shown.
            cvCompare.setPoint(lastResult);
        }
        mIvCompare.setVisibility(View.VISIBLE);
        //平均值
        PWVData data = applyStandardData(lastResult.getAge());
        temp.setVisibility(View.VISIBLE);
        String scope = DetectResultHelper.getInstance().getScope(mActivity, lastResult.getVelocity(), data);
        // scope is computed even when applyStandardData returned null. The advice set next keeps
        // only the text before the first 【: "Rest well【details】" becomes "Rest well", and text
        // without that bracket is kept whole.
        temp.setText(String.format(getString(R.string.advice_soft_3), scope));
        //更新提示信息文本
        tvTopAdvice.setText(DetectResultHelper.getInstance().getAdvise(mActivity, lastResult.getAdvise(), lastResult.getType()).split("【")[0]);
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe
    public void onEventFragmentThread(DetectResult result) {
        // Delivered on the poster's thread (the EventBus default mode), unlike onQureyData, which
        // runs on the main thread; it does the same work as state 10 there.
        lastResult = result;
        refreshResultView();
        loadQuarterData();
    }

    //主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQureyData(EventBusBean bean) {
        LogUtils.i(TAG, "onQureyData bean " + bean);
        // State 10 carries a DetectResult and repeats the post-detection refresh, and 6 reloads
        // only the user view. State 7 reloads the user, last result and quarter data; other states
        // are only logged.
        switch (bean.getState()) {
            case 10:
                lastResult = (DetectResult) bean.getObject();
                refreshResultView();
                loadQuarterData();
                break;

            case 6:
                loadUserFromStore();
                refreshUserAsync();
                break;

            case 7:
                loadUserFromStore();
                refreshAll();
                break;

            default:
                LogUtils.i(TAG, "onQureyData bean.getState() " + bean.getState());
                break;
        }
    }

    private void loadUserFromStore() {
        // Reads the cached user from UserManager without any query.
        userInfo = UserManager.getInstance().getUserInfo();
    }

    /**
     * 异步刷新用户头像
     */
    private void refreshUserAsync() {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so callers
        // on any thread can use this.
        mActivity.runOnUiThread(() -> updateUserView());
    }

    /**
     * 刷新用户头像
     */
    private void updateUserView() {
        // Falls back to the small default avatar when there is no user, when the photo string is
        // empty, or when ImageUtils cannot decode it.
        if (userInfo == null) {
            showDefaultAvatar();
            LogUtils.e(TAG, "You've got a problem");
            return;
        }
        mUserName.setText(userInfo.getUsername());
        //设置用户头像
        String resource = userInfo.getUserPhoto();
        if (TextUtils.isEmpty(resource)) {
            showDefaultAvatar();
            return;
        }
        Bitmap bitmap = ImageUtils.decodeBitmap(resource);
        if (bitmap != null) {
            mCivAvatar.setImageBitmap(bitmap);
        } else {
            mCivAvatar.setImageResource(R.drawable.ic_avatar_small);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the tag 7 login registration and the EventBus subscription made in initData, so no
        // event reaches the destroyed fragment.
        super.onDestroy();
        unregisterEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDataPrepared(StatsDetect data) {
        // A null result clears the chart but leaves the three-month text as it was; only
        // onGetDataError sets the default text.
        if (data == null) {
            //季度数据
            mQvHome.setResultList(null);
            return;
        }
        //季度折线图
        mQvHome.setResultList(data.getList());
        //近3个月监测情况
        showSpecialStats(data.getSpecial());
    }

    private void showSpecialStats(DetectSpecial detectSpecial) {
        // Count, average, maximum and minimum fill three_month_condition in that order; the last
        // three are formatted with ConfigUtils.formatValue.
        int number = detectSpecial.getNumber();
        String pulseAvg = String.valueOf(ConfigUtils.formatValue(detectSpecial.getAvg()));
        String pulseMax = String.valueOf(ConfigUtils.formatValue(detectSpecial.getMax()));
        String pulseMin = String.valueOf(ConfigUtils.formatValue(detectSpecial.getMin()));

        tvRecentlyTotal.setText(String.format(getString(R.string.three_month_condition), number, pulseAvg, pulseMax, pulseMin));
    }

    @Override
    public void onGetDataError() {
        LogUtils.i(TAG, "onGetDataError result is null");
        mQvHome.setResultList(null);
        tvRecentlyTotal.setText(getString(R.string.three_month_default));
    }

    @Override
    public void onSessionInvalid() {
        // Registers this fragment under tag 7 before startLogin; each of the three login outcome
        // methods below removes that registration through unregisterEvents.
        ListenerRegistry.getInstance().register(this, 7);
        ListenerRegistry.getInstance().startLogin();
    }

    @Override
    public void onParseLoginSuccess() {
        unregisterEvents();
        // Uses the accountId field, which only loadData's first-run branch assigns.
        accountPresenter.syncAccount(accountId);
    }

    @Override
    public void onParseLoginError(Throwable throwable) {
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(throwable));
        handleLoginFailure();
    }

    @Override
    public void onParseLoginCancel() {
        LogUtils.e(TAG, "ParseUser登录取消");
        handleLoginFailure();
    }

    private void handleLoginFailure() {
        // Ends loading, drops the tag 7 registration and shows the re-login dialog on the UI
        // thread.
        hideLoading();
        unregisterEvents();
        mActivity.runOnUiThread(() -> hideDialog());
    }

    private void hideDialog() {
        DialogFactory.showReLoginDialog(mActivity);
    }

    private void unregisterEvents() {
        ListenerRegistry.getInstance().unregister(this, 7);
    }

    @Override
    public void onSaveSuccess() {
        // Marks the agreement signed in UserManager; unlike onSaveFailed, it does not hide the
        // loading indicator.
        UserManager.getInstance().setAgreementSigned();
        LogUtils.e(TAG, "协议签署成功");
    }

    @Override
    public void onSaveFailed() {
        hideLoading();
        LogUtils.e(TAG, "协议签署失败");
    }

    @Override
    public void onSuccess(int goalId, String accountId) {
        // The accountId parameter shadows the field: loadTrendData gets the parameter, while
        // syncAccount gets the field set in loadData. Goal 101 loads the stored user, refreshes
        // the view, may show the agreement, loads trend data and syncs. 102 only loads trend data;
        // 103 and 104 rerun the last-result and quarter queries.
        switch (goalId) {
            case 101:
                loadUserFromStore();
                // Both posts run in order on the UI thread, so the avatar refresh comes before the
                // agreement check.
                mActivity.runOnUiThread(() -> refreshUserAsync());
                mActivity.runOnUiThread(() -> showAgreementIfNeeded());
                loadTrendData(goalId, accountId);
                accountPresenter.syncAccount(this.accountId);
                break;

            case 102:
                loadTrendData(goalId, accountId);
                break;

            case 103:
                presenter.queryLastResult();
                break;

            case 104:
                loadQuarterData();
                break;

            default:
                LogUtils.i(TAG, " goal：" + goalId + ", accountId " + accountId);
                break;
        }
    }

    @Override
    public void onError(int goalId, String errMsg, String accountId) {
        // Goals 103 and 104 run the same local queries as on success; any other goal ends the
        // loading state and logs the message.
        if (goalId == 103) {
            presenter.queryLastResult();
        } else if (goalId == 104) {
            loadQuarterData();
        } else {
            hideLoading();
            LogUtils.e(TAG, " accountId：" + accountId + ", errMsg " + errMsg);
        }
    }

    private void showAgreementIfNeeded() {
        LogUtils.i(TAG, "showAgreement isHasShow " + isHasShown);
        // With the argument flag set, the consent dialog is skipped and the user info is saved
        // directly. Otherwise the dialog appears only if UserManager requires an agreement, and
        // saving waits for its openAgreement callback.
        if (isHasShown) {
            LogUtils.i(TAG, "showAgreement isHasShow");
            agreementPresenter.queryAndSaveUserInfo(userInfo);
            return;
        }
        if (!UserManager.getInstance().isAgreementRequired()) {
            return;
        }
        List list = AgreementUtils.getAgreements();
        DialogFactory.showPrivacyConsent(mActivity, list, this::openAgreement);
    }

    private void openAgreement(View view) {
        agreementPresenter.queryAndSaveUserInfo(userInfo);
    }

    private void loadTrendData(int goalId, String accountId) {
        // The preference keyed by the account id itself gates all three queries; once it is true,
        // nothing is queried. Example: todayMillis T and a latest local result at T + 5000 give an
        // end of T + 5000. With no result or an older one the end stays T, and the start is always
        // recentStart.
        boolean flag = PrefsUtils.getBoolean(accountId, false);
        if (!flag) {
            DetectResult result = DetectResultDb.getInstance().getLatest(accountId);
            long start = todayMillis;
            if (result != null) {
                long todayMills = result.getTime();
                if (todayMills > start) {
                    start = todayMills;
                }
            }
            trendPresenter.queryDetectResults(goalId, recentStart, start, accountId);
            trendPresenter.queryDayDetects(goalId, accountId);
            trendPresenter.queryLatestDetectResult(goalId, accountId);
        }
    }
}
