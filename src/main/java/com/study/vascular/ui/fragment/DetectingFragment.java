/*
 * Runs one timed ECG/PPG measurement screen. A preparation view plays a hand-placement animation
 * until the presenter delivers its first full data batch. A 30-second countdown then runs on a
 * main-thread handler while the step animation and tip change every 6 seconds. Sample batches feed
 * two waveform views, and a per-second check ends the run with an error if no new batch arrived
 * since the previous tick; at zero the presenter is asked to complete. Results, errors and device
 * state-3 events all lead to onError or finishDetection, which stop the presenter, freeze the
 * views and tell the hosting DetectNavigator which page to show, while the finished, stopped and
 * errorHandled flags keep late ticks, animation ends and repeated errors from acting twice.
 */
package com.study.vascular.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.core.connect.GlobalDataCenter;
import com.study.vascular.core.detect.DetectCallback;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.manager.LoginPresenter;
import com.study.vascular.manager.UserManager;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.ui.activity.PersonalInfoActivity;
import com.study.vascular.ui.callback.DetectNavigator;
import com.study.vascular.ui.callback.TipView;
import com.study.vascular.ui.mvp.contract.DetectContract;
import com.study.vascular.ui.dialog.DialogFactory;
import com.study.vascular.ui.presenter.DetectingPresenter;
import com.study.vascular.ui.view.CircleView;
import com.study.vascular.ui.view.ECGView;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.ConfigUtils;
import com.study.vascular.utils.IntentUtils;
import com.study.vascular.utils.PrefsUtils;
import com.widgets.extra.dialog.CommonDialog;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1 开启定时器 ,每隔6秒切换动画 , 并且给出提示
 * 2 30秒时间到了之后执行, 停止动画 关闭定时器 , 等待ppg ecg 成功
 */

public class DetectingFragment extends BaseFragment implements DetectCallback<DetectResult>, DetectContract.DetectView {

    @BindView(R.id.tv_change_info)
    TextView mTvChangeInfo;
    @BindView(R.id.tv_refresh_info)
    TextView mTvRefreshInfo;
    @BindView(R.id.tv_count_down)
    TextView mTvCountdown;
    @BindView(R.id.cv_animation)
    CircleView mCvAnimation;
    @BindView(R.id.tv_detecting_tip)
    TextView mTvTip;
    @BindView(R.id.lav_detecting)
    LottieAnimationView mPrepareView;
    @BindView(R.id.rl_detecting)
    RelativeLayout mRlDetecting;
    @BindView(R.id.lav_overanimation)
    LottieAnimationView mLavOverAnimation;
    @BindView(R.id.v_ecg)
    ECGView vEcg;
    @BindView(R.id.iv_detecting)
    LottieAnimationView mLavDetect;
    @BindView(R.id.v_ppg)
    ECGView vPpg;
    /**
     * Set when the step sequence is stopped, so the animator listener ignores later animation
     * ends; only startStepSequence clears it.
     */
    private boolean stopped;
    /**
     * Tip strings indexed by step - 1, so the array needs an entry for every step played (up to 5
     * from the countdown).
     */
    private String[] tips;
    /**
     * Counts step animation ends starting from 1; reaching 6 stops the sequence.
     */
    private int stepIndex = 1;
    @BindView(R.id.rb_left_hand)
    RadioButton rbLeftHand;
    @BindView(R.id.rb_right_hand)
    RadioButton rbRightHand;
    /**
     * Set by finishDetection and cleared by startTimer; while true, ticks return at once and
     * incoming ECG/PPG batches are dropped.
     */
    private boolean finished;
    /**
     * Incremented by onDataFull; the first batch of a run, seen while this is still 0, switches to
     * the detecting layout and starts the countdown.
     */
    private int responseCount;
    /**
     * Value of responseCount at the previous tick; checkDataReceived compares against it.
     */
    private int lastResponseCount;
    /**
     * 0 selects right-hand resources and the right radio button; 1 (the stored default) or -1
     * selects the left-hand preparation animation.
     */
    private int handSide;
    /**
     * Null when the hosting activity does not implement DetectNavigator; handleDetectResult and
     * the device-state handler return early in that case.
     */
    private DetectNavigator navigator;
    @BindView(R.id.tv_current_user)
    TextView tvCurrentUser;
    /**
     * Optional second receiver of each step tip, supplied by prepare.
     */
    private TipView tipView;
    @BindView(R.id.ll_prepare)
    LinearLayout mLlPrepare;
    @BindView(R.id.ll_overanimation)
    LinearLayout mLlOverAnimation;
    /**
     * Carries message 4 (countdown tick) and message 3 (start of the step sequence) on the
     * creating thread's looper.
     */
    private Handler uiHandler = new MHandler(this);
    private final static int TIME = 1000;
    /**
     * Wall-clock start of the countdown, the base that onSecondTick measures drift from.
     */
    private long nowTime;
    private DetectContract.DetectingBasePresenter presenter;
    /**
     * 检测结果
     */
    private DetectResult lastResult;
    /**
     * 1 during preparation; isDetecting compares it with 2.
     */
    private int detectState = 1;
    /**
     * Lets onError act only once per run; resetDetection clears it, and so does the 5100 branch.
     */
    private boolean errorHandled;
    /**
     * Seconds left in the countdown; prepare resets it to 30, and onFinished passes the remaining
     * value to presenter.complete.
     */
    private int surplusTime = 30;
    /**
     * Used only for the over-animation timeout; onDestroyView drops its pending callbacks.
     */
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detecting_v1;
    }

    @Override
    public void initData(Bundle bundle) {
        handler = new Handler();
        //保持屏幕常亮
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter = new DetectingPresenter();
        addPresenter(presenter);
        tips = getResources().getStringArray(R.array.detecting_tips);
        if (mActivity instanceof DetectNavigator) {
            navigator = (DetectNavigator) mActivity;
        }
        // The guard stops a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void initView(View view) {
        vEcg.setRangeX(2400);
        vPpg.setRangeX(480);
        mTvTip.setText(tips[0]);
        showCurrentUser();
        resetDetection();
        presenter.init();
    }

    private void showCurrentUser() {
        UserInfoBean userInfoBean = getCurrentUser();
        // With no current user, the label is formatted with an empty name.
        String userName = userInfoBean == null ? "" : userInfoBean.getUsername();
        tvCurrentUser.setText(String.format(getString(R.string.current_user), userName));
    }

    /**
     * Swaps the preparation animation for the chosen hand: handSide 1 or -1 plays left_hand.json
     * with images from images/0/, any other value plays right_hand.json from images/6/.
     */
    private void refreshHandAnimation() {
        mPrepareView.clearAnimation();
        mPrepareView.setImageAssetsFolder(handSide == 1 || handSide == -1 ? "images/0/" : "images/6/");
        mPrepareView.setAnimation(handSide == 1 || handSide == -1 ? "left_hand.json" : "right_hand.json");
        mPrepareView.playAnimation();
    }

    private UserInfoBean getCurrentUser() {
        return UserManager.getInstance().getUserInfo();
    }

    /**
     * Callback for the login task; whatever the success flag is, it opens the user picker.
     */
    private void reloadUser(boolean success) {
        showUserPicker();
    }

    private void showUserPicker() {
        DialogFactory.showChangeUserDialog(mActivity, this::saveUserInfo);
    }

    /**
     * Stores the picked user, refreshes the label and posts an EventBusBean with state 7 for other
     * subscribers.
     */
    private void saveUserInfo(UserInfoBean userInfoBean) {
        UserManager.getInstance().setUserInfo(userInfoBean);
        showCurrentUser();
        EventBus.getDefault().post(new EventBusBean(7));
    }

    /**
     * Returns the screen to the preparation state for a new run. It reloads the hand choice,
     * re-initialises the presenter, resets the countdown to 30 and detectState to 1, shows the
     * circle and countdown, and hides the detecting and over-animation layouts. It then restarts
     * data collection through resetDetection. The countdown itself waits for the first batch in
     * onDataFull.
     */
    public void prepare(TipView tipView) {
        refreshHandSide();
        presenter.init();
        this.tipView = tipView;
        surplusTime = 30;
        detectState = 1;
        mCvAnimation.setVisibility(View.VISIBLE);
        mTvCountdown.setVisibility(View.VISIBLE);
        mRlDetecting.setVisibility(View.GONE);
        setLayoutVisibility(mLlOverAnimation, View.GONE);
        setLayoutVisibility(mLlPrepare, View.VISIBLE);
        resetDetection();
    }

    /**
     * Zeroes both batch counters and the error guard, then registers this fragment as callback
     * before starting the presenter, so the first onDataFull of the new run sees responseCount 0.
     */
    private void resetDetection() {
        errorHandled = false;
        presenter.setCallback(this);
        responseCount = 0;
        lastResponseCount = 0;
        vPpg.reset();
        vEcg.reset();
        presenter.start();
    }

    /**
     * Triggered by message 3 from startTimer; it plays step 1 and arms the listener that counts
     * later animation ends.
     */
    private void startStepSequence() {
        stopped = false;
        stepIndex = 1;
        setupAnimationListener();
        playStepAnimation(stepIndex);
    }

    private Animator.AnimatorListener animationListener;

    /**
     * Removing the previous listener first keeps repeated sequences from stacking listeners that
     * would each bump stepIndex on the same animation end.
     */
    private void setupAnimationListener() {
        // 清理旧的引用
        if (animationListener != null) {
            mLavDetect.removeAnimatorListener(animationListener);
        }
        animationListener = null;
        animationListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLavDetect == null) return;
                if (stopped) {
                    return;
                }
                // After five ends, stepIndex reaches 6 and onStepCompleted stops the sequence. The
                // listener never plays the next step itself; onSecondTick does that.
                stepIndex++;
                onStepCompleted(stepIndex);
            }
        };
        mLavDetect.addAnimatorListener(animationListener);
    }

    private void onStepCompleted(int completedStep) {
        if (completedStep >= 6) {
            stopAnimation();
        }
    }

    /**
     * stopped is set before cancelling, so the listener ignores any end callback the cancel
     * produces. Removing message 3 keeps an already queued sequence start from restarting the
     * steps.
     */
    private void stopAnimation() {
        stopped = true;
        if (mLavDetect != null) {
            mLavDetect.cancelAnimation();
        }
        cancelStepTimer();
    }

    private void cancelStepTimer() {
        uiHandler.removeMessages(3);
    }

    /**
     * Step 1..5 maps to the asset index: with handSide 0, step 3 loads data9.json from images/9/;
     * with the left hand, it loads data3.json from images/3/.
     */
    private void playStepAnimation(int step) {
        showTip(step);
        // 右手的动画资源排在左手之后
        int index = handSide == 0 ? step + 6 : step;
        String animPath = "data" + index + ".json";
        mLavDetect.setImageAssetsFolder("images/" + index + "/");
        mLavDetect.setAnimation(animPath);
        mLavDetect.playAnimation();
    }

    private void showTip(int step) {
        // step is 1-based; step 1 shows tips[0].
        mTvTip.setText(tips[step - 1]);
        notifyTip(tips[step - 1]);
    }

    private void notifyTip(String tip) {
        if (tipView != null) {
            tipView.updateTip(tip);
        }
    }


    /**
     * Runs once per message 4. When finished is set or the count has dropped below zero, it
     * returns without queuing another tick. At zero it stops the animations, hands the remaining
     * time (0) to presenter.complete and also stops.
     */
    private void onSecondTick() {
        if (finished) return;
        surplusTime = --surplusTime;
        if (surplusTime < 0) {
            LogUtils.i("TAG", "mSecond < 0 ");
            return;
        }
        showCountdown(surplusTime);
        if (surplusTime == 0) {
            LogUtils.i("TAG", "end time " + System.currentTimeMillis());
            stopTimer();
            presenter.complete(surplusTime);
            return;
        }
        checkDataReceived();
        // The step advances every 6 seconds: 24 left plays step 2, 18 plays step 3, 12 plays step
        // 4 and 6 plays step 5; step 1 was already played at 30.
        if (surplusTime % 6 == 0) {
            playStepAnimation(6 - (surplusTime / 6));
        }
        // 按实际已用时间校正下一次计时的延迟
        long endTime = System.currentTimeMillis();
        // expectedElapsed is where the clock should be after the ticks so far, so the next delay
        // absorbs the drift. With 27 s left, expectedElapsed = 3000; if 3050 ms have passed, the
        // delay is 1000 - 50 - 10 = 940, and if 2980 ms have passed it is 1000 + 20 - 10 = 1010.
        // The extra 10 ms is taken off either way.
        long time1 = endTime - nowTime;
        long expectedElapsed = TIME * (30 - surplusTime);
        if (time1 > expectedElapsed) {
            time1 = time1 - expectedElapsed;
            time1 = TIME - time1 - 10;
        } else {
            time1 = expectedElapsed - time1;
            time1 = TIME + time1 - 10;
        }
        // The next tick is queued only here, so any early return above ends the countdown.
        uiHandler.sendEmptyMessageDelayed(4, time1);
    }

    /**
     * Compares the batch count with its value one tick earlier. If no onDataFull arrived within
     * that second, the run ends through onError(11), which falls to the default page.
     */
    public void checkDataReceived() {
        if (lastResponseCount == responseCount) {
            LogUtils.i("TAG", "已经一秒钟没接收到数据了");
            onError(11);
        } else {
            lastResponseCount = responseCount;
        }
    }

    /**
     * The default thread mode delivers this on the posting thread. Connect state 3 stops the
     * countdown animations and reports -10. disconnectDevice posts a state-3 device as well, so
     * errors that disconnect re-enter here; errorHandled is already set by then, so the nested
     * onError(-10) returns at once.
     */
    @Subscribe
    public void onEventFragmentThread(BltDevice bltDevice) {
        int state = bltDevice.getDeviceConnectState();
        if (state == 3) {
            LogUtils.i(TAG, "收到蓝牙断连");
            stopTimer();
            if (navigator == null) return;
            LogUtils.i("onEventFragmentThread ");
            onError(-10);
        }
    }

    /**
     * State 6 refreshes the user label; state 9 ends the run with result code 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserThread(EventBusBean eventUserBean) {
        if (eventUserBean.getState() == 6) {
            showCurrentUser();
        }
        if (eventUserBean.getState() == 9) {
            finishDetection(1);
        }
    }

    /**
     * When the fragment is shown again while detectState is 2, the countdown restarts from 30;
     * otherwise only the preparation animation is cleared or replayed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isDetecting()) {
            LogUtils.i("TAG", "!hidden && isDetecting() ");
            startTimer();
        }
        if (null != mPrepareView && !isDetecting()) {
            if (hidden) {
                mPrepareView.clearAnimation();
            } else {
                mPrepareView.playAnimation();
            }
        }
    }

    /**
     * Queues the first tick one second out and message 3 immediately, so the step sequence starts
     * at once. nowTime is taken here because every later tick corrects its delay against it.
     */
    private void startTimer() {
        finished = false;
        showCountdown(30);
        mCvAnimation.setMaxTime(30);
        mCvAnimation.start();
        nowTime = System.currentTimeMillis();
        LogUtils.i("TAG", "start time " + nowTime);
        uiHandler.sendEmptyMessageDelayed(4, TIME);
        mTvTip.setText(tips[0]);
        uiHandler.sendEmptyMessage(3);
    }

    private void showCountdown(int time) {
        String text = MessageFormat.format(getString(R.string.tip_count_down), time);
        // Characters from index 2 up to, but not including, the last one get the sp_30 size, so
        // the layout of tip_count_down decides which part is enlarged.
        SpannableString spannableString = ConfigUtils.makeSizedSpan(text, 2, text.length() - 1, (int) getResources().getDimension(R.dimen.sp_30));
        mTvCountdown.setText(spannableString);
    }

    private boolean isDetecting() {
        return detectState == 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mPrepareView)
            mPrepareView.playAnimation();
        refreshHandSide();
    }

    private void refreshHandSide() {
        // Falls back to 1 when nothing is stored; 0 checks the right radio button, any other value
        // the left.
        handSide = PrefsUtils.getInt("set_weare_hand", 1);
        refreshHandAnimation();
        if (handSide == 0) {
            rbRightHand.setChecked(true);
        } else {
            rbLeftHand.setChecked(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mPrepareView) {
            mPrepareView.pauseAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends any running detection with code 1 and releases the wave views before the view is
        // torn down; uiHandler messages are only removed later, in onDestroy.
        LogUtils.i(TAG, "触发界面销毁");
        mCvAnimation.stop();
        finishDetection(1);
        if (null != vEcg) {
            vPpg.release();
            vEcg.release();
        }
        if (null != handler) {
            // Drops a pending over-animation timeout so it cannot call onError after the view is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Shared stop path. Setting finished first makes the next tick return without rescheduling and
     * makes the ECG/PPG callbacks drop samples. The presenter is then stopped and told the result
     * code, the waves are frozen and the animations stopped.
     */
    private void finishDetection(int resultCode) {
        finished = true;
        presenter.stop();
        presenter.finish(resultCode);
        vEcg.pause();
        vPpg.pause();
        stopTimer();
    }


    /**
     * Stops only the circle and the step animations; a queued message 4 stays in the queue and is
     * stopped by the finished flag or the zero return in onSecondTick.
     */
    public void stopTimer() {
        LogUtils.i("TAG", "stopTimer ");
        if (mCvAnimation != null) mCvAnimation.stop();
        stopAnimation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter, clears all message kinds from uiHandler, and detaches the
        // animator listener before unregistering from EventBus.
        presenter.cancel();
        uiHandler.removeMessages(4);
        uiHandler.removeMessages(3);
        uiHandler.removeMessages(5);
        if (null != mLavDetect) {
            mLavDetect.removeAnimatorListener(animationListener);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEcgData(CopyOnWriteArrayList<Double> arrayList, double heartRate) {
        // Batches arriving after finishDetection are dropped.
        if (vEcg != null && !finished)
            vEcg.addSamples(arrayList, heartRate, 0);
    }

    @Override
    public void onPpgData(CopyOnWriteArrayList<Double> arrayList, double heartRate) {
        if (vPpg != null && !finished)
            vPpg.addSamples(arrayList, heartRate, 1);
    }

    @Override
    public void onEcgSaved() {
        //保存成功后,上传数据
        DataUploader.getInstance().uploadEcgFilterData();
        LogUtils.i(TAG, "Ecg 保存成功");
        if (lastResult != null) {
            navigator.showResult(lastResult);
        } else {
            LogUtils.i(TAG, "结果界面跳转失败,数据为空");
        }
    }

    @Override
    public void onEcgSaveFailed() {
        LogUtils.i(TAG, "Ecg 保存失败");
    }

    @Override
    public void onQualityFailed() {
        onError(2004);
    }

    @Override
    public void onKeepDetecting() {
        // Hides the countdown and replays step 2; the fixed keep_detect text then replaces the
        // step tip in this view, while tipView still receives the step-2 tip.
        mCvAnimation.setVisibility(View.INVISIBLE);
        mTvCountdown.setVisibility(View.INVISIBLE);
        playStepAnimation(2);
        mTvTip.setText(R.string.keep_detect);
    }

    @Override
    public void onUserCancelled() {
        onError(5100);
    }

    @Override
    public void onError(int code) {
        // errorHandled makes this run once per detection. The presenter is cancelled for every
        // code, and every code except 5100 also goes through finishDetection; the switch then
        // picks the navigator page. Codes 1002, 1003 and 2000 also drop the device connection, and
        // 1000, 2000 and 2001 open a dialog leading to the health app. Unlisted codes go to page
        // 11.
        if (errorHandled) {
            return;
        }
        errorHandled = true;
        LogUtils.i(TAG, "onErrorCode " + code);
        presenter.cancel();
        if (code != 5100) {
            finishDetection(code);
        }
        switch (code) {
            case -10:
                navigator.navigateTo(6);
                break;
            case 1000:
                navigator.navigateTo(13);
                showPermissionDialog();
                break;
            case 1001:
                navigator.navigateTo(15);
                break;
            case 1002:
                navigator.navigateTo(12);
                disconnectDevice();
                break;
            case 1003:
                navigator.navigateTo(12);
                disconnectDevice();
                break;
            case 2000:
                navigator.navigateTo(6);
                disconnectDevice();
                showNoteDialog(R.string.forward_to_huawei_health_app_2);
                break;
            case 2001:
                navigator.navigateTo(6);
                showNoteDialog(R.string.forward_to_huawei_health);
                break;
            case 2003:
                navigator.navigateTo(9);
                break;
            case 2004:
            case 4001:
            case 4005:
                navigator.navigateTo(1);
                break;
            case 3000:
                navigator.navigateTo(8);
                break;
            case 3001:
                navigator.navigateTo(7);
                break;
            case 3002:
                navigator.navigateTo(14);
                break;
            case 4003:
            case 4006:
                navigator.navigateTo(4);
                break;
            case 4004:
                navigator.navigateTo(2);
                break;
            case 5003:
                navigator.navigateTo(3);
                break;
            case 5100:
                // 5100 skips finishDetection, so finished stays false. Clearing errorHandled and
                // removing the queued tick stops the countdown and still lets a later error be
                // handled.
                errorHandled = false;
                uiHandler.removeMessages(4);
                navigator.navigateTo(16);
                break;
            default:
                LogUtils.w(TAG, "默认情况");
                navigator.navigateTo(11);
                break;

        }
    }

    @Override
    public void onFinished() {
        // Hands the seconds still left on the countdown to the presenter.
        presenter.complete(surplusTime);
    }

    private void disconnectDevice() {
        // Does nothing when there is no last device. Otherwise it records state 3 in the app
        // state, the preference and the device object, then posts the device, which reaches
        // onEventFragmentThread.
        BltDevice br = GlobalDataCenter.getInstance().getLastDevice();
        if (br != null) {
            LogUtils.w(TAG, "有异常，断开本地连接");
            AppStateManager.setConnectState(3);
            PrefsUtils.putInt("devcie_state", 3);
            br.setDeviceConnectState(3);
            EventBus.getDefault().post(br);
        }
    }

    private void showNoteDialog(int titleRes) {
        new CommonDialog.Builder(mActivity).setTitle(R.string.dialog_title_note).setMessage(titleRes)
                .setPositiveListener(this::onNoteConfirmed).create().show(mActivity.getFragmentManager(), TAG);
    }

    private void onNoteConfirmed(View v) {
        // Positive button of the note dialog; it opens the health app.
        IntentUtils.openHealthApp(mActivity);
    }

    /**
     * 权限弹窗
     */
    private void showPermissionDialog() {
        // The positive button stops device scanning, then opens the health app.
        new CommonDialog.Builder(mActivity).setTitle(R.string.dialog_title_request_permission).setMessage(R.string.forward_to_huawei_health_app_1)
                .setPositiveListener(v -> { reconnectDevice(v); IntentUtils.openHealthApp(mActivity); }).create().show(mActivity.getFragmentManager(), TAG);
    }

    private static void reconnectDevice(View view) {
        DevicesManager.getInstance().stopScan();
    }


    @Override
    public void onResult(final int code, final DetectResult result) {
        // The callback may arrive off the main thread, and handling it touches views, so it is
        // moved onto the UI thread.
        mActivity.runOnUiThread(() -> handleDetectResult(code, result));
    }

    private void handleDetectResult(int code, DetectResult detectResult) {
        // Does nothing without a navigator. Code 0 stores the result for onEcgSaved and finishes
        // with code 0. Code 10020 stops the ticks and shows the over animation. Every other code,
        // 5003 included, goes to onError.
        if (navigator == null) return;
        LogUtils.i(TAG, "code " + code + " result " + detectResult);
        if (code == 0) {
            lastResult = detectResult;
            finishDetection(code);
        } else if (code == 5003) {
            onError(code);
        } else if (code == 10020) {
            uiHandler.removeMessages(4);
            showOverAnimation();
        } else {
            onError(code);
        }
    }

    private void showOverAnimation() {
        // Cancels the presenter, swaps to the over-animation layout, and arms a 3000 ms timeout on
        // handler.
        presenter.cancel();
        setLayoutVisibility(mLlPrepare, View.GONE);
        mRlDetecting.setVisibility(View.GONE);
        setLayoutVisibility(mLlOverAnimation, View.VISIBLE);
        mLavOverAnimation.setImageAssetsFolder("images/overanimation/");
        mLavOverAnimation.setAnimation("overanimation.json");
        mLavOverAnimation.playAnimation();
        handler.postDelayed(this::onOverAnimationTimeout, 3000L);
    }

    private void onOverAnimationTimeout() {
        // resumeDetection hides this layout when new data starts a run. If the layout is still
        // visible after the timeout, the run fails with 2004, the same page as a quality failure.
        if (mLlOverAnimation.getVisibility() == View.VISIBLE) {
            LogUtils.i(TAG, "1.6秒质量判断超时");
            onError(2004);
        }
    }

    @Override
    public void onDataFull() {
        // The check uses the count before the increment, so only the first batch after
        // resetDetection switches layouts; every batch raises the count that checkDataReceived
        // watches.
        if (0 == responseCount) {
            LogUtils.i(TAG, "responseCount == 0 ");
            mActivity.runOnUiThread(this::resumeDetection);
        }
        responseCount++;
    }

    private void resumeDetection() {
        // Hides both the preparation and over-animation layouts and starts the 30-second
        // countdown.
        setLayoutVisibility(mLlPrepare, View.GONE);
        setLayoutVisibility(mLlOverAnimation, View.GONE);
        mRlDetecting.setVisibility(View.VISIBLE);
        if (mLavOverAnimation != null) mLavOverAnimation.clearAnimation();
        startTimer();
    }

    private void setLayoutVisibility(LinearLayout linearLayout, int visibility) {
        if (linearLayout == null) return;
        linearLayout.setVisibility(visibility);
    }

    /**
     * The weak reference lets the fragment be collected while messages are still queued; messages
     * other than 3 and 4 are ignored.
     */
    private static class MHandler extends Handler {
        private WeakReference<DetectingFragment> fragmentRef;

        MHandler(DetectingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) return;
            DetectingFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            switch (msg.what) {
                case 3:
                    //开始分步动画
                    fragment.startStepSequence();
                    break;
                case 4:
                    //倒计时逻辑
                    fragment.onSecondTick();
                    break;

            }
        }
    }

    @Override
    public void bindListeners(View view) {
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.rb_right_hand, R.id.rb_left_hand, R.id.tv_change_info, R.id.tv_refresh_info})
    public void onViewClicked(View view) {
        // Fast repeated taps are ignored. The hand choice is stored under set_weare_hand for
        // refreshHandSide. Change-info runs the login task with the user's study id and ends in
        // the user picker, or does nothing without a user. Refresh-info opens the personal info
        // screen with the current user.
        if (ClickUtils.getInstance().isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.rb_left_hand:
                handSide = 1;
                PrefsUtils.putInt("set_weare_hand", handSide);
                refreshHandAnimation();
                break;
            case R.id.rb_right_hand:
                handSide = 0;
                PrefsUtils.putInt("set_weare_hand", handSide);
                refreshHandAnimation();
                break;
            case R.id.tv_change_info:
                UserInfoBean user = getCurrentUser();
                if (user == null)
                    return;
                LoginPresenter.create(mActivity, getContext()).createTask(this::reloadUser).insertWithTag(user.getUserStudyId(), 0);
                break;
            case R.id.tv_refresh_info:
                PersonalInfoActivity.start(mActivity, getCurrentUser(), 0);
                break;
            default:
                break;
        }
    }
}
