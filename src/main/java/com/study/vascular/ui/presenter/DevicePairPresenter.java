/*
 * Runs the device pairing flow. checkLastDevice shows a saved device if there is one; otherwise it
 * falls through to checkBluetoothState, which asks for the scan permission or for Bluetooth to be
 * switched on, and then checks the wear engine API. startScan resets the per-scan state and starts
 * a DevicesManager scan. Scan callbacks post messages to scanHandler, so results and errors are
 * handled on the handler's thread. Found devices are filtered by the keyword passed to the
 * constructor. pairDevice removes the saved device, posts it on EventBus and runs the Bluetooth
 * check again.
 */
package com.study.vascular.ui.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.core.connect.GlobalDataCenter;
import com.study.vascular.core.connect.GlobalErrorCenter;
import com.study.vascular.core.connect.ScanCallback;
import com.study.vascular.core.connect.WearEngineManager;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.ui.mvp.contract.DevicePairContract;
import com.study.vascular.utils.BluetoothUtils;
import com.study.vascular.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备配置逻辑处理
 */
public class DevicePairPresenter extends DevicePairContract.BaseDevicePairPresenter {

    private BltDevice device;

    /**
     * 设备中设备描述中的关键字
     */
    private String keyword;

    /**
     * 已经检索到的设备信息
     */
    private Map<String, Integer> foundDevices = new HashMap<>();

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the presenter, so scan
     * callbacks are handled on that thread, whatever thread they arrive on.
     */
    @SuppressLint("HandlerLeak")
    private Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 comes from onScanSuccess, and 102 comes from onError with the error code
            // in arg1. Message 101 from onFinished reaches the default branch and does nothing.
            switch (msg.what) {
                case 100:
                    // 扫描结束，处理逻辑
                    onScanFinished();
                    break;
                case 102:
                    int errorCode = msg.arg1;
                    handleScanError(errorCode);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleScanError(int errorCode) {
        // Any code without its own case is logged and then treated like a finished scan.
        switch (errorCode) {
            case 1000:
                // handleAuthRequired receives the code 1000 from this branch.
                handleAuthRequired(errorCode);
                break;
            case 1001:
                // sdk未授权，给出授权提示
                LogUtils.e("DevicePairPresenter", "sdk未授权");
                if (view != null) {
                    view.showMessage(GlobalErrorCenter.getScopeErrorResId());
                }
                break;
            case 1003:
                // 可以识别为当前健康应用无法连接，提示去安装健康应用
                if (view != null) {
                    view.hideScanning();
                    view.showMessage(R.string.toast_no_health_app);
                }
                break;
            case 2000:
                LogUtils.i("DevicePairPresenter", "列表为空，可能需要提示用户去运动健康配对设备");
                // 列表为空，可能需要提示用户去运动健康配对设备
                if (view != null) {
                    view.hideScanning();
                    view.showPairInHealthApp();
                }
                break;
            case 3002:
                if (view != null) {
                    view.hideScanning();
                    view.showAccountMismatch();
                }
                break;
            default:
                // 其他错误码
                LogUtils.e("DevicePairPresenter", "未知");
                onScanFinished();
                break;
        }
    }

    private void onScanFinished() {
        if (view != null) {
            view.hideScanning();
            // 扫描到未加入列表的设备时，提示用户去运动健康应用配对
            if (hasOtherDevices) {
                view.showMessage(R.string.forward_to_huawei_health_app_2);
            }
        }
    }

    private void handleAuthRequired(int code) {
        if (view != null) {
            // The "auth_requested" preference chooses showAuthRequested; otherwise showAuthDenied
            // is shown only for code -5. showAuthorization follows in every case where view is
            // non-null.
            if (PrefsUtils.getBoolean("auth_requested", false)) {
                view.showAuthRequested();
            } else if (code == -5) {
                view.showAuthDenied();
            }
            view.showAuthorization(code);
        }
    }

    private boolean hasOtherDevices = false;

    public DevicePairPresenter(String keyword) {
        LogUtils.i("DevicePairPresenter", "关键字：" + keyword);
        this.keyword = keyword;
    }

    /*
     判断是否有正在连接的设备
     如果有，提示正在连接设备，并返回
     如果无，查找当前本地设备中的最后一个保存的设备连接
        如果有最后一个保存的设备，展示
        如果无，请求蓝牙权限，然后检查是否需要授权
     */
    @Override
    public void checkLastDevice(Activity activity) {
        // This is the same blocking test as in the other device presenters: state 1 or a count of
        // 0 shows the connecting message and stops the flow.
        if (AppStateManager.getConnectState() == 1
                || AppStateManager.getConnectStateCount() == 0) {
            view.showMessage(R.string.home_device_connecting);
        } else {

            device = GlobalDataCenter.getInstance().getLastDevice();
            // Gson writes a missing device as "null", so the log line is safe when there is no
            // saved device.
            LogUtils.i("DevicePairPresenter", "lastDevice:" + new Gson().toJson(device));
            if (device != null) {
                String name = device.getDeviceName();
                // When the saved name is null or empty, the device identifier is shown instead.
                if (TextUtils.isEmpty(name)) {
                    name = device.getDeviceIdentify();
                }
                view.showLastDevice(name);
            } else {
                // The Bluetooth and permission checks run only when no device is saved.
                checkBluetoothState(activity);
            }
        }
    }

    @Override
    public void checkBluetoothState(Activity activity) {
        // 2001 蓝牙已打开，2002 蓝牙未打开，2003 不支持蓝牙
        if (BluetoothUtils.getBluetoothState() == BluetoothUtils.STATE_ON) {
            // From Android M (API 23) the scan permission is checked before the API check; on
            // older versions the API check follows directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BluetoothUtils.hasScanPermission()) {
                view.requestLocationPermission();
            } else {
                // 先去调用checkApi判断是否可用
                WearEngineManager.getInstance().checkApi(code -> onCheckApiResult(code));
            }
        } else if (BluetoothUtils.getBluetoothState() == BluetoothUtils.STATE_OFF) {
            view.showOpenBluetooth();
        } else if (BluetoothUtils.getBluetoothState() == BluetoothUtils.STATE_UNSUPPORTED) {
            LogUtils.e("DevicePairPresenter", "不支持蓝牙");
        }
    }

    private void onCheckApiResult(int code) {
        LogUtils.i("DevicePairPresenter", "checkApi code: " + code);
        // 0表示可用，其他，则不可用
        if (code == 0) {
            showCheckResult(false);
        } else {
            view.showCheckApiFailed(code);
        }

    }

    private void showCheckResult(boolean lastDeviceUsed) {
        view.showApiAvailable(lastDeviceUsed);
    }

    /**
     * 配对设备
     */
    @Override
    public void pairDevice(Activity activity) {
        // device must be non-null, which means checkLastDevice must have found a saved device. The
        // device is marked 5 and the global state 3 before the removal starts.
        device.setDeviceConnectState(5);
        AppStateManager.setConnectState(3);
        // The completion callback ignores the code and the result.
        DevicesManager.getInstance().removeDevice(device, (code, result) -> onPairComplete(activity, code, result));
    }

    private void onPairComplete(Activity activity, int code, Object result) {
        // The removed device is posted on the default EventBus, and then the flow continues as if
        // no device had been saved.
        EventBus.getDefault().post(device);
        checkBluetoothState(activity);
    }

    @Override
    public void startScan(long scanTimeout) {
        // Clearing foundDevices and hasOtherDevices first means each scan lists devices and
        // reports other devices afresh.
        foundDevices.clear();
        hasOtherDevices = false;
        startBleScan();
    }

    private void startBleScan() {
        DevicesManager.getInstance()
                .startScan(new ScanCallback() {
                    @Override
                    public void onDeviceFound(BltDevice device) {
                        LogUtils.i(DevicePairPresenter.this.tag, "扫描到设备 " + device.getDeviceIdentify() + device.getDeviceName());
                        DevicePairPresenter.this.onDeviceFound(device);
                    }

                    @Override
                    public void onScanSuccess(String message) {
                        scanHandler.sendEmptyMessage(100);
                    }

                    @Override
                    public void onError(int code, String des) {
                        LogUtils.i("DevicePairPresenter", "Scan失败：" + code);
                        // Message.obtain takes a message from the pool, and sendToTarget delivers
                        // it to scanHandler with the error code in arg1.
                        Message msg = Message.obtain(scanHandler, 102);
                        msg.arg1 = code;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFinished() {
                        scanHandler.sendEmptyMessage(101);
                    }
                });
    }

    /**
     * 当前扫描到新设备数据
     */
    private void onDeviceFound(BltDevice bltDevice) {
        String address = bltDevice.getDeviceIdentify();
        String name = bltDevice.getDeviceName();
        LogUtils.i(tag, "可配对蓝牙地址：" + address + "  " + name);
        // The device is logged, but with no view it is neither listed nor counted.
        if (view == null) {
            return;
        }
        // Each address is listed once, and only if its name contains the keyword. With keyword
        // "ab", "ab-1" is listed, "cd" only sets hasOtherDevices and a repeat of "ab-1" is ignored.
        if (!foundDevices.containsKey(address) && name.contains(keyword)) {
            foundDevices.put(address, 0);
            view.addDevice(bltDevice);
        } else if (!name.contains(keyword)) {
            this.hasOtherDevices = true;
        }
    }

}
