/*
 * Drives a scan-then-connect flow on top of a DeviceConnector supplied by the subclass, forwarding
 * the plain ConnectController calls to it and turning connector events into DeviceDataCenter
 * updates. autoConnect resets the per-attempt state and hands off to the subclass's
 * scanAndConnect; scan and error callbacks then decide whether to retry once, arm a timeout or
 * report the scan result. All timers run on a main-looper Handler, where message what==1 carries
 * the address and ends in onScanFinished with the current scanFound flag. Each data-center call is
 * skipped while dataCenter is null.
 */
package com.study.vascular.core.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.study.common.log.LogUtils;
import com.study.vascular.utils.BluetoothUtils;

/**
 * @description: 提供公共方法的抽象控制器
 */
public abstract class AbstractConnectController implements ConnectEventListener, DataCenterController {
    /**
     * Set by onDeviceFound and cleared by autoConnect; it is the found flag passed on when a scan
     * or its timeout ends.
     */
    private boolean scanFound = false;
    /**
     * One-shot retry permission created by each autoConnect call; onScanSuccess spends it, and
     * doConnect arms the 15 s timeout only once it is spent.
     */
    private RetryState retryState;
    protected DeviceDataCenter dataCenter;
    protected DeviceConnector controller;
    /**
     * Main-looper handler, so timeout reports and delayed retries run on the UI thread; only
     * what==1 is handled, with the target address in obj.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtils.i("DeviceController", "本次扫描超时");
                notifyScanTimeout((String) msg.obj);
            }
        }
    };

    /**
     * createController runs inside this super constructor, before any subclass field initializers,
     * so an implementation cannot rely on its own instance fields there; a null result aborts
     * construction.
     */
    protected AbstractConnectController(Context context) {
        controller = createController(context);
        if (controller == null) {
            throw new IllegalArgumentException("you gave me a null.");
        }
    }


    private void notifyScanTimeout(String address) {
        if (null != dataCenter) {
            dataCenter.onScanFinished(address, scanFound);
        }
    }

    /**
     * 创建具体的实现类
     */
    protected abstract DeviceConnector createController(Context context);

    @Override
    public void setDataCenter(DeviceDataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }

    @Override
    public void checkAuth(AuthCallback callback) {
        controller.checkAuth(callback);
    }

    @Override
    public void stopScan() {
        controller.stopScan();
    }

    @Override
    public void startScan(ScanCallback callback) {
        controller.startScan(callback);
    }

    @Override
    public void removeDevice(String address, ResultCallback callback) {
        this.controller.removeDevice(address, callback);
    }

    /**
     * 实际行为根据不同控制器类使用时确定
     */
    @CallSuper
    @Override
    public void autoConnect(String address) {
        // Cancels a pending timeout and any delayed retry first, so a timer from an earlier
        // attempt cannot report against this one.
        handler.removeCallbacksAndMessages(null);
        // Cleared so a device found during an earlier attempt does not count for this one.
        scanFound = false;

        if (null != dataCenter) {
            dataCenter.onConnectRequested(address);
            // A fresh state allows at most one delayed retry after a scan that finds nothing.
            retryState = new RetryState(true);
            scanAndConnect(address);
        }
    }

    /**
     * 实际行为根据不同控制器类使用时确定
     */
    protected abstract void scanAndConnect(String address);

    private void removeScanTimeout() {
        handler.removeMessages(1);
    }

    @Override
    public void connect(BltDevice device, DeviceStateListener callback) {
        controller.connect(device, callback);
    }

    @Override
    public void onConnected(BltDevice device) {
        if (null != dataCenter) {
            dataCenter.onConnected(device);
        }
    }

    @Override
    public void onDisconnected(BltDevice devide) {
        if (null != dataCenter) {
            dataCenter.onDeviceStateChanged(devide);
        }
    }

    @Override
    public void onError(int ret, String address) {
        // Errors without an address are ignored, since every timeout message carries one.
        if (TextUtils.isEmpty(address)) return;

        // 先移除之前的扫描超时消息
        removeScanTimeout();
        // For code 20001 the connection is retried after 1 s if Bluetooth is on, otherwise the
        // timeout fires at once (delay 0); any other code reports the scan result after 1 s.
        if (ret == 20001) {
            // 连接异常时延迟重试
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 检查蓝牙是否开启
                    if (BluetoothUtils.isBluetoothEnabled()) {
                        doConnect(address);
                    } else {
                        sendMessage(1, address, 0);
                    }
                }
            }, 1000);
        } else {
            sendMessage(1, address, 1000);
        }
    }

    private void doConnect(String address) {
        if (null != dataCenter && dataCenter.isConnectingOrConnected()) {
            // 正在连接或已连接时不再发起连接
            return;
        }
        // While the retry is still unused no timer is armed here; once it is spent, this attempt
        // gets a 15 s limit before onScanFinished is reported.
        if (!retryState.isEnabled()) {
            // 不再重试时启动扫描超时定时器
            sendMessage(1, address, 15000);
        }

        controller.autoConnect(address);
    }

    private void sendMessage(int what, String address, long delay) {
        LogUtils.i("DeviceController", "sendMsg(int what, String address) " + handler);
        if (null != handler) {
            // Dropping any pending message of the same kind first keeps one timer per what, so a
            // new call restarts the countdown instead of queuing a second report.
            handler.removeMessages(what);
            Message message = Message.obtain();
            message.what = what;
            message.obj = address;
            handler.sendMessageDelayed(message, delay);
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onScanSuccess(String address) {
        LogUtils.i("DeviceController", "onScanFinished " + address);
        // 第一次未扫描到设备时，延迟后重试一次
        if (!scanFound && retryState.isEnabled()) {
            LogUtils.w("DeviceController", "第一次未扫描到设备，延迟3s重试一次");
            removeScanTimeout();
            retryState.setEnabled(false);
            retryConnect(address);

        } else if (null != dataCenter) {
            // 处理扫描结果
            dataCenter.onScanFinished(address, scanFound);
        }
    }

    private void retryConnect(final String address) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doConnect(address);
            }
        }, 1000);
    }

    @Override
    public void onDeviceFound(BltDevice device) {
        LogUtils.i("DeviceController", "onDeviceDiscovered:" + device.getDeviceIdentify());
        // Cancelling the timeout here means a found device is never reported as a timed-out scan.
        scanFound = true;

        if (null != dataCenter) {
            dataCenter.onDeviceDiscovered();
        }
        // 已扫描到设备，移除扫描超时
        removeScanTimeout();
    }

    private static class RetryState {
        private boolean enabled;

        private RetryState(boolean enabled) {
            this.enabled = enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
