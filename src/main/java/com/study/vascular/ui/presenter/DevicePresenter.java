/*
 * Backs the device page. It lists bonded devices copied from GlobalDataCenter and supported device
 * types from DeviceTypeStore, and connects the device at a list position through the
 * DevicesManager instance held in connectionManager. The positions given to connectDevice,
 * clickItem and selectItem index into devices or deviceTypes as last loaded, so the view's lists
 * must match them. onDeviceConnected records a target address, and onDeviceEvent reloads the list;
 * when that address reports state 3, it cancels the timer and stores state 3 in preferences.
 */
package com.study.vascular.ui.presenter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.ConnectManager;
import com.study.vascular.core.connect.DeviceStateAdapter;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.core.connect.GlobalDataCenter;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.persistence.bean.DeviceType;
import com.study.vascular.persistence.store.DeviceTypeStore;
import com.study.vascular.ui.mvp.contract.DevicePageContract;
import com.study.vascular.utils.BluetoothUtils;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.ResourceUtils;
import com.study.vascular.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DevicePresenter extends DevicePageContract.BaseDevicePresenter {

    /**
     * 连接管理
     */
    private ConnectManager connectionManager;

    /**
     * 等待连接状态变化的设备地址
     */
    private String targetAddress;

    /**
     * 连接设备列表
     */
    private List<BltDevice> devices = new ArrayList<>(0);

    /**
     * 设备类型列表
     */
    private List<DeviceType> deviceTypes = new ArrayList<>(0);

    /**
     * Set by prepareConnect and used only in the log lines of connectDevice2.
     */
    private String connectingAddress;

    private Timer timer;

    @Override
    public void connectDevice(int position, Activity activity) {
        // position must lie inside devices, otherwise get throws.
        if (!TextUtils.isEmpty(devices.get(position).getDeviceIdentify())) {
            // 首先去获取最新的设备
            if (checkBluetoothIdle()) {
                connectAt(activity, position);
            }
        } else {
            LogUtils.w("DevicePresenter", "address is null");
        }
    }

    private boolean checkBluetoothIdle() {
        // A connect state of 1 or a connect-state count of 0 blocks the connection and shows the
        // connecting toast.
        if (AppStateManager.getConnectState() == 1
                || AppStateManager.getConnectStateCount() == 0) {
            String connectingMsg = ResourceUtils.getString(R.string.home_device_connecting);
            ToastUtils.show(connectingMsg);
        } else {
            return true;
        }
        return false;
    }

    private void connectAt(Activity activity, int position) {
            // Both branches go on to prepareConnect. A saved last device is first marked 3, but
            // the global connect state is left unchanged here.
            BltDevice lastDevice = GlobalDataCenter.getInstance().getLastDevice();
            if (lastDevice != null) {
                lastDevice.setDeviceConnectState(3);
                prepareConnect(position, activity);
            } else {
                prepareConnect(position, activity);
            }
    }

    /**
     * 记录待连接设备的地址，然后去连接该设备
     */
    private void prepareConnect(int connectPos, Activity activity) {
        connectingAddress = devices.get(connectPos).getDeviceIdentify();
        connectDevice2(connectPos, activity);
    }

    /**
     * 连接设备
     */
    private void connectDevice2(final int connectPos, Activity activity) {
        LogUtils.i("DevicePresenter", "enter connectDevice(final String address)");
        LogUtils.i("DevicePresenter", "connectDevice " + connectingAddress);
        // The request flag is set before the permission and Bluetooth checks, so it stays true
        // even when the view is sent to the permission dialog or the enable request.
        AppStateManager.setConnectRequested(true);
        // 先判断权限，再判断开关的状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BluetoothUtils.hasScanPermission()) {
            view.showLocationRequestDialog();
        } else if (BluetoothUtils.getBluetoothState() == BluetoothUtils.STATE_ON) {
            LogUtils.i("DevicePresenter", "连接");
            // The item is marked 1 and redrawn before the connect call, so the list shows the
            // attempt at once.
            devices.get(connectPos).setDeviceConnectState(1);
            view.onItemUpdated(connectPos);
            // The callback captures connectPos, so it updates whatever device is at that index
            // when it fires; any state reported sets the global state and the item state to 4.
            connectionManager.connect(devices.get(connectPos), new DeviceStateAdapter() {

                @Override
                public void onStateChanged(BltDevice device, int state) {
                    super.onStateChanged(device, state);
                    LogUtils.i("DevicePresenter", "onConnectFailed " + state);
                    AppStateManager.setConnectState(4);
                    devices.get(connectPos).setDeviceConnectState(4);
                    view.onItemChangedUi(connectPos);
                    view.onConnectFailed(state);
                }
            });
        } else {
            view.requestBluetoothEnable();
        }
    }

    @Override
    public void clickItem(int position) {
        view.onConnectedDeviceClick(devices.get(position));
    }

    /**
     * 获取本地的设备
     */
    @Override
    public void loadConnectedDevices() {
        loadBondedDevices();
        notifyDeviceList();
    }

    private void notifyDeviceList() {
        if (devices != null) {
            view.showConnectedDevices(devices);
        }
    }

    private void loadBondedDevices() {
        // 先清空
        devices.clear();
        List<BltDevice> devicesNow = GlobalDataCenter.getInstance().getDevices();
        if (devicesNow != null && !devicesNow.isEmpty()) {
            devices.addAll(devicesNow);
        }
    }

    @Override
    public void loadSupportDevices() {
        // 设备类型展示
        deviceTypes.addAll(DeviceTypeStore.getAll());
        view.showSupportDevices(deviceTypes);
    }

    @Override
    public void selectItem(int position) {
        // 根据设备类型打开对应页面
        view.onSupportDeviceClick(deviceTypes.get(position));
    }

    /**
     * 设备更新
     */
    @Override
    public void onDeviceEvent(BltDevice devicePO) {
        loadBondedDevices();
        // targetAddress is null until onDeviceConnected runs, and before then no event matches.
        if (devicePO.getDeviceIdentify().equals(targetAddress)) {
            // 关闭掉定时器
            if (devicePO.getDeviceConnectState() == 3) {
                // 取消
                stopTimer();
                // The key is written as "devcie_state"; any reader has to use the same spelling.
                PrefsUtils.putInt("devcie_state", 3);
            }
        }
        notifyDeviceList();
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

    /**
     * 开始监听连接状态变换
     */
    @Override
    public void onDeviceConnected(String address) {
        targetAddress = address;
        // An old timer is cancelled before the new one is created, so only one Timer is held at a
        // time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
    }



    {
        // The instance initializer runs at construction, so connectionManager is set before
        // connectDevice2 can use it.
        connectionManager = DevicesManager.getInstance();
    }

}
