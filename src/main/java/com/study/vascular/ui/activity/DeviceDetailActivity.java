/*
 * Shows one Bluetooth device given in the intent, with its identifier and connection state. The
 * check button asks the presenter to connect, and the presenter reports back through
 * showConnecting, showConnectFailed and showOpenBluetooth. Connection updates arrive as BltDevice
 * events on EventBus. The remove button hands the device to the presenter's selectDevice and
 * closes the screen. onDestroy undoes the EventBus registration made in initData and stops the
 * presenter's timer.
 */
package com.study.vascular.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.ui.mvp.contract.DeviceDetailContract;
import com.study.vascular.ui.presenter.DeviceDetailPresenter;
import com.study.vascular.utils.BluetoothUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备详情：查看连接状态、检查连接、移除设备
 */
public class DeviceDetailActivity extends BaseActivity implements DeviceDetailContract.DeviceDetailView {

    private BltDevice device;

    private TextView tvState;

    private DeviceDetailContract.BaseDeviceDetailPresenter presenter;

    public static void start(Context context, BltDevice device) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        context.startActivity(intent.putExtra("device", device));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void initData(Intent intent) {
        device = intent.getParcelableExtra("device");
        presenter = new DeviceDetailPresenter();
        attachPresenter(presenter);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        String name = device.getDeviceName();
        // With an empty name, the identifier shows twice: as the title and in tv_device_identify.
        setToolbarTitle(TextUtils.isEmpty(name) ? device.getDeviceIdentify() : name);
        TextView tvIdentify = findViewById(R.id.tv_device_identify);
        tvIdentify.setText(device.getDeviceIdentify());
        tvState = findViewById(R.id.tv_device_state);
        showState(device.getDeviceConnectState());
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_device_check).setOnClickListener(v -> presenter.startConnect(device));
        findViewById(R.id.btn_device_unbind).setOnClickListener(v -> unbind());
    }

    private void unbind() {
        presenter.selectDevice(device);
        finish();
    }

    private void showState(int state) {
        // Only state 2 reads as connected; every other value shows as unconnected.
        tvState.setText(state == 2 ? R.string.device_connected : R.string.device_unconnected);
    }

    // 连接成功由 BltDevice 推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceEvent(BltDevice event) {
        // Events for other devices are ignored. The match is on the identifier, and
        // TextUtils.equals counts two null identifiers as equal.
        if (TextUtils.equals(event.getDeviceIdentify(), device.getDeviceIdentify())) {
            showState(event.getDeviceConnectState());
        }
    }

    @Override
    public void showConnecting() {
        tvState.setText(R.string.device_connecting);
    }

    @Override
    public void showConnectFailed(int state) {
        tvState.setText(getString(R.string.device_connect_failed, state));
    }

    @Override
    public void showOpenBluetooth() {
        // The user's answer comes back in onActivityResult under request code 10002.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 10002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The connection is retried only if Bluetooth is on after the dialog, whatever the result
        // code. Otherwise the state text stays as it was.
        if (requestCode == 10002 && BluetoothUtils.isBluetoothEnabled()) {
            presenter.startConnect(device);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.stopTimer();
        super.onDestroy();
    }
}
