/*
 * Connects a single Bluetooth device from the device detail page. startConnect stores the device
 * and stops with a toast while the app-wide connect state blocks a new attempt. Otherwise, if a
 * last device is saved, it marks that device and the global state with 3 and asks DevicesManager
 * to connect the stored device. Any state change reported back sets the global state to 4 and
 * shows a failure. restartTimer and stopTimer only create and cancel the Timer field.
 */
package com.study.vascular.ui.presenter;

import android.text.TextUtils;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DeviceStateAdapter;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.core.connect.GlobalDataCenter;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.ui.mvp.contract.DeviceDetailContract;
import com.study.vascular.utils.BluetoothUtils;
import com.study.vascular.utils.ResourceUtils;
import com.study.vascular.utils.ToastUtils;

import java.util.Timer;

/**
 * 设备详情页面逻辑处理
 */
public class DeviceDetailPresenter extends DeviceDetailContract.BaseDeviceDetailPresenter {

    private BltDevice device;

    private Timer timer;

    @Override
    public void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
    }

    @Override
    public void startConnect(BltDevice device) {
        // The device is stored before the identifier check, so connectToDevice uses it even though
        // the connect call starts from connectCurrentDevice.
        this.device = device;
        if (!TextUtils.isEmpty(device.getDeviceIdentify())) {
                // 首先去获取最新的设备
            if (isConnectionIdle()) {
                connectCurrentDevice();
            }
        } else {
            LogUtils.w("DeviceDetailPresenter", "address is null");
        }
    }

    private boolean isConnectionIdle() {
        // A connect state of 1 or a connect-state count of 0 blocks the attempt and shows the
        // connecting toast; every other combination returns true.
        if (AppStateManager.getConnectState() == 1 || AppStateManager.getConnectStateCount() == 0) {
            String connectingMsg = ResourceUtils.getString(R.string.home_device_connecting);
            ToastUtils.show(connectingMsg);
        } else {
            return true;
        }
        return false;
    }

    private void connectCurrentDevice() {
        BltDevice lastDevice = GlobalDataCenter.getInstance().getLastDevice();
        // Without a saved last device nothing is connected, even though startConnect has already
        // stored a device.
        if (lastDevice != null) {
            // The saved device and the global state are both set to 3 before the connect call.
            lastDevice.setDeviceConnectState(3);
            AppStateManager.setConnectState(3);
            connectToDevice();
        }
    }

    /**
     * 连接设备
     */
    private void connectToDevice() {
        // 要先去判断开关的状态，2001 表示蓝牙已打开
        if (BluetoothUtils.getBluetoothState() == BluetoothUtils.STATE_ON) {
            view.showConnecting();

            // This marks the stored page device, not the saved last device, with state 1, and it
            // is the stored device that gets connected.
            device.setDeviceConnectState(1);

            DevicesManager.getInstance().connect(device, new DeviceStateAdapter() {

                // Every state reported by the adapter, whatever its value, sets the global state
                // to 4 and is passed to showConnectFailed.
                @Override
                public void onStateChanged(BltDevice device, int state) {
                    AppStateManager.setConnectState(4);
                    view.showConnectFailed(state);
                }

            });

        } else {
            view.showOpenBluetooth();
        }
    }

    @Override
    public void selectDevice(BltDevice device) {
        // The device is removed both from local storage and from DevicesManager; nothing is
        // connected here.
        GlobalDataCenter.getInstance().removeFromLocal(device);
        DevicesManager.getInstance().removeDevice(device);
    }

    /**
     * 停止定时器
     */
    @Override
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

}
