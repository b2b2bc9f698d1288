/*
 * Shows the progress and outcome of connecting one device passed in the launching intent under
 * "device". initData creates and attaches the presenter, reads the device and subscribes to
 * EventBus. initView then either shows the pairing panel and asks the presenter to connect, or
 * shows a failure at once when no device came in. BltDevice events, handled on the main thread,
 * carry a connect state that switches the screen between the pairing panel and the result panel,
 * and onPairError shows failures reported to this view. The done button closes the screen,
 * returning result 205 only after a success.
 */
package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.core.connect.GlobalErrorCenter;
import com.study.vascular.ui.mvp.contract.PairContract;
import com.study.vascular.ui.presenter.DeviceConnectPresenter;
import com.study.vascular.ui.view.CircularPointBarView;
import com.study.vascular.utils.IntentUtils;
import com.widgets.extra.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配对进度界面
 */
public class PairSuccessfulActivity extends BaseActivity implements View.OnClickListener, PairContract
        .DeviceConnectView {

    @BindView(R.id.ll_pairing)
    LinearLayout mLlPairing;

    @BindView(R.id.img1)
    ImageView mIVDevice;

    @BindView(R.id.tv_pair_result)
    TextView mTvPairResult;

    @BindView(R.id.tv_pair_result_detail)
    TextView mTvPairResultDetail;

    @BindView(R.id.ll_pair_done)
    RelativeLayout mLlPairDone;

    @BindView(R.id.iv_pair_result)
    ImageView mIvPairResult;

    @BindView(R.id.btn_pair_done)
    Button mBtnPairDone;

    @BindView(R.id.pointView)
    CircularPointBarView pointView;

    @BindView(R.id.tv_device_pairing)
    TextView mTvDevicePairing;

    // 传来的设备信息对象
    private BltDevice device;

    private PairContract.DeviceConnectBase presenter;

    private boolean isPairing = false;

    /**
     * True only while the success panel is showing; onClick reads it to decide whether to report
     * result 205.
     */
    private boolean isPairSuccess = false;

    private Context context = this;
    private boolean isReady = true;

    /**
     * getParcelableExtra returns null when the intent has no "device" extra. initView handles
     * that case. Registering here is matched by the unregister in onDestroy.
     */
    @Override
    public void initData(Intent savedInstanceState) {

        presenter = new DeviceConnectPresenter();
        attachPresenter(presenter);
        // 直接获取设备数据
        device = getIntent().getParcelableExtra("device");
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPairError(int errCode) {
        LogUtils.i("PairSuccessfulActivity", "配对异常");
        showPairFailed(errCode);
        if (errCode == 1000) {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        CommonDialog build = new CommonDialog.Builder(this)
                .setTitle(R.string.dialog_title_request_permission)// 显示Title，并设置显示字符
                .setMessage(R.string.forward_to_huawei_health_app_1)
                .setOnClickListener(v -> { onForwardClick(v); IntentUtils.openHealthApp(this); })
                .build();
        build.show(this.getFragmentManager(), TAG);
    }

    /**
     * Static, so it keeps no reference to the activity. The tap stops the device scan before the
     * health app is opened.
     */
    private static void onForwardClick(View view) {
        DevicesManager.getInstance().stopScan();
    }

    @Override
    public void initView() {
        // 界面调用initView后就直接切换到配对中的界面
        setToolbarTitle(R.string.pair);
        // device is null when the intent lacked the extra; code 6 then matches none of
        // showPairFailed's listed codes and gets the default text pair_failed_desc1.
        if (device != null) {
            // 分状态切换View显示
            showPairingState();
            pairDevice();
        } else {
            LogUtils.w("PairSuccessfulActivity", "connectedfailed::null");
            showPairFailed(6);
        }
    }

    private void pairDevice() {
        presenter.connectDevice(this, device);
    }

    private void showPairingState() {

        LogUtils.i("PairSuccessfulActivity", "正在配对");
        mLlPairing.setVisibility(View.VISIBLE);
        mLlPairDone.setVisibility(View.GONE);
        // The progress animation restarts each time, including when a reconnect event brings the
        // screen back to this state.
        pointView.startRunning();

        String deviceNameShow = device.getDeviceName();
        // A device with no name is shown by its identify value instead; e.g. an empty name and
        // identify "Watch" give the pairing text followed by "Watch" in quotes, coloured with
        // colorAccent.
        if (TextUtils.isEmpty(deviceNameShow)) {
            deviceNameShow = device.getDeviceIdentify();
        }

        SpannableString ssDeviceName = new SpannableString("\"" + deviceNameShow + "\"");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        // The span runs from 0 to the full length, so the quotes are coloured too.
        ssDeviceName.setSpan(colorSpan, 0, ssDeviceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText followed by append leaves the prefix uncoloured, and only the quoted name
        // carries the span.
        mTvDevicePairing.setText(getString(R.string.pairing_detail));
        mTvDevicePairing.append(ssDeviceName);
        isPairing = true;
        isPairSuccess = false;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.layout_title_big;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pair_successful;
    }

    @Override
    public void initListeners() {

        mBtnPairDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without setResult the caller gets the default cancelled result, so it can tell a
        // finished pairing (205) from a failure or an abandoned screen.
        if (isPairSuccess) {
            setResult(205);
        }
        finish();
    }

    // 配对界面响应BltDevice推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventThread(BltDevice device) {
        // The pushed device replaces the stored one, so later name lookups in showPairSuccess use
        // the latest data.
        this.device = device;
        // 由连接状态控制显示
        int connStatus = this.device.getDeviceConnectState();
        // The state is handed to the presenter before the UI reacts, for every state value.
        presenter.saveDeviceState(connStatus);
        if (connStatus == 2) {
            LogUtils.i("PairSuccessfulActivity", "收到连接成功信号");
            showPairSuccess();
        } else if (connStatus == 1) {
            // 重新连接
            LogUtils.i("PairSuccessfulActivity", "收到重新连接信号");
            showPairingState();
        } else {
            // 连接失败，要展示不同失败点的不同原因
            LogUtils.i("PairSuccessfulActivity", "收到连接失败信号");
            // Any state other than 1 or 2 is passed on as the error code; e.g. 3 and 4 pick
            // pair_failed_desc1 and pair_failed_desc2, while 0 falls to the default text.
            showPairFailed(connStatus);
        }
    }

    /**
     * 配对成功
     */
    public void showPairSuccess() {

        LogUtils.i("PairSuccessfulActivity", "配对成功");
        mLlPairing.setVisibility(View.GONE);
        mLlPairDone.setVisibility(View.VISIBLE);

        String txtPairResult = getString(R.string.pair_success);
        mTvPairResult.setText(txtPairResult);

        String deviceNameShow = device.getDeviceName();
        // 设备名称为空时显示设备的identify
        if (TextUtils.isEmpty(deviceNameShow)) {
            deviceNameShow = device.getDeviceIdentify();
        }

        // Here the name is wrapped in parentheses and placed between pair_success_1 and
        // pair_success_2 in the detail line.
        SpannableString ssDeviceName = new SpannableString("(" + deviceNameShow + ")");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        ssDeviceName.setSpan(colorSpan, 0, ssDeviceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String txtPairResultDetail = getString(R.string.pair_success_1);
        String txtPairResultDetail2 = getString(R.string.pair_success_2);
        mTvPairResultDetail.setText(txtPairResultDetail);
        mTvPairResultDetail.append(ssDeviceName);
        mTvPairResultDetail.append(txtPairResultDetail2);

        mBtnPairDone.setVisibility(View.VISIBLE);
        mBtnPairDone.setText(getString(R.string.done));
        pointView.showSuccess();
        isPairing = false;
        isPairSuccess = true;
    }

    public void showPairFailed(int errCode) {
        LogUtils.i("PairSuccessfulActivity", "配对失败");
        mLlPairing.setVisibility(View.GONE);
        mLlPairDone.setVisibility(View.VISIBLE);
        mTvPairResult.setText(getString(R.string.pair_failed));

        LogUtils.w("PairSuccessfulActivity", "setViewFailed:" + errCode);
        // Codes are checked in this order; e.g. 1001 takes its text from GlobalErrorCenter as a
        // resource id, while an unlisted code is logged and shown with pair_failed_desc1, the same
        // text as code 3.
        if (3002 == errCode) {
            mTvPairResultDetail.setText(getString(R.string.pair_failed_desc3));
        } else if (1004 == errCode) {
            mTvPairResultDetail.setText(getString(R.string.toast_healthapp_version_error));
        } else if (1001 == errCode) {
            mTvPairResultDetail.setText(GlobalErrorCenter.getScopeErrorResId());
        } else if (3 == errCode) {
            mTvPairResultDetail.setText(getString(R.string.pair_failed_desc1));
        } else if (4 == errCode) {
            mTvPairResultDetail.setText(getString(R.string.pair_failed_desc2));
        } else {
            LogUtils.w("PairSuccessfulActivity", "unkown err code" + errCode);
            // 仅仅做了默认展示
            mTvPairResultDetail.setText(getString(R.string.pair_failed_desc1));
        }

        mBtnPairDone.setVisibility(View.VISIBLE);
        mBtnPairDone.setText(getString(R.string.check_device_repeat));

        pointView.showFailure();
        LogUtils.w("PairSuccessfulActivity", "setViewFailed: 配对失败");
        // Hides the toolbar's up arrow after a failure; the null check is needed because
        // getSupportActionBar returns null when the activity has no action bar.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        isPairing = false;
        isPairSuccess = false;
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription made in initData, so events posted after destruction no longer
        // reach this activity's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
