/*
 * Single entry point for device operations: it keeps one DataCenterController chosen by device
 * type and forwards scan, auth and connect calls to it. init and onProductTypeChanged turn a
 * product type into a DeviceType2 and swap the controller only when its integer type differs from
 * controllerType, detaching the old one from the data center first. reconnect looks up the last
 * device in GlobalDataCenter and, when the app-wide state allows, re-selects the controller and
 * starts an auto-connect. init or onProductTypeChanged must run before the forwarding methods,
 * because connectController stays null until a controller is installed.
 */
package com.study.vascular.core.connect;

import android.content.Context;
import android.os.Build;

import com.study.common.log.LogUtils;
import com.study.common.utils.DateUtils;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.utils.BluetoothUtils;

/**
 * @description: 设备管理器：唯一外部管理器，根据设备类型处理不同逻辑
 */
public class DevicesManager implements ConnectManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static DevicesManager instance;

    private DataCenterController connectController;

    private DeviceDataCenter dataCenter;
    private Context context;
    /**
     * -1 matches no DeviceType2 code, so the first updateControllerIfChanged always installs a
     * controller.
     */
    private int controllerType; // 默认为 -1

    /**
     * @return 唯一实例
     */
    public static ConnectManager getInstance() {
        if (instance == null) {
            synchronized (DevicesManager.class) {
                if (instance == null) {
                    instance = new DevicesManager();
                }
            }
        }
        return instance;
    }

    private DevicesManager() {
        controllerType = -1;
        dataCenter = GlobalDataCenter.getInstance();
    }

    @Override
    public void init(Context context) {
        this.context = context;
        BltDevice lastDevice = dataCenter.getLastDevice();
        // With no saved device, product type 0 is passed on, so a controller is still installed.
        int productType = 0;
        if (null != lastDevice) {
            productType = lastDevice.getProductType();
        }
        onProductTypeChanged(productType);
    }

    /**
     * 根据产品类型更新控制器
     */
    @Override
    public void onProductTypeChanged(int productType) {
        DeviceType2 deviceType = DeviceType2.recognizeDeviceType(productType);
        updateControllerIfChanged(deviceType);
    }

    /**
     * 保证同类型的控制器只被创建一次（或获取）
     */
    public void updateControllerIfChanged(DeviceType2 deviceType) {
        int type = deviceType.getType();
        LogUtils.w("DevicesManager", "mayUpdateController:" + type);
        if (this.controllerType != type) {
            // 置空以便重新建立
            if (null != this.connectController) {
                // The outgoing controller stops sending events to the data center before the new
                // one is wired in.
                connectController.setDataCenter(null);
            }
            installController(context, deviceType);
        }
    }

    private void installController(Context context, DeviceType2 deviceType) {
        LogUtils.i("DevicesManager", "updateController: " + deviceType);
        this.connectController = buildController(context, deviceType);
        connectController.setDataCenter(GlobalDataCenter.getInstance());
        controllerType = deviceType.getType();
    }

    private DataCenterController buildController(Context context, DeviceType2 deviceType) {
        switch (deviceType) {
            case DEVICE_FROM_SP:
                return null;
            case DEVICE_FROM_WE:
                return DeviceController.getInstance(context);
            case DEVICE_NONE:
            default:
                LogUtils.e("DevicesManager", "未知设备类型:" + deviceType);
                return InvalidController.create();
        }
    }

    @Override
    public void checkAuth(AuthCallback callback) {
        connectController.checkAuth(callback);
    }

    @Override
    public void stopScan() {
        connectController.stopScan();
    }

    @Override
    public void startScan(ScanCallback callback) {
        LogUtils.i("DevicesManager", "BT->startScan:"
                + DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "扫描列表界面触发");
        connectController.startScan(callback);
    }

    @Override
    public void connect(BltDevice device, DeviceStateListener callback) {
        LogUtils.i("DevicesManager", "connect() " + device.getDeviceIdentify());
        // Marks this connection as user-initiated; reconnectDevice clears the same flag before its
        // automatic attempt.
        AppStateManager.setManualConnect(true);
        connectController.connect(device, callback);
    }

    @Override
    public void reconnect() {
        BltDevice device = GlobalDataCenter.getInstance().getLastDevice();
        if (null == device) {
            LogUtils.i("DevicesManager", "无设备");
        } else {
            LogUtils.i("DevicesManager", "有设备,重连");
            reconnectDevice(device);
        }
    }

    private void reconnectDevice(BltDevice device) {
        // The location check applies only to DEVICE_FROM_SP products on API 23 and above; with
        // location off the reconnect is dropped.
        if (DeviceType2.isSensorProDevice(device.getProductType())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //GPS
            if (!BluetoothUtils.isLocationEnabled()) {
                LogUtils.i("DevicesManager", "系统定位未打开，无法进行设备连接");
                return;
            }
        }

        // 未连接、未在连接中且蓝牙已开启时才重连
        int stateValue = AppStateManager.getConnectState();
        // Proceeds only when the stored state is neither 2 nor 1, the state count is nonzero and
        // Bluetooth is on; e.g. state 3 with count 1 proceeds, while count 0, which
        // GlobalDataCenter.onConnectRequested sets, blocks it until a scan end or discovery sets
        // it back to 1.
        if (stateValue != 2
                && stateValue != 1
                && AppStateManager.getConnectStateCount() != 0
                && BluetoothUtils.isBluetoothEnabled()) {
            LogUtils.w("DevicesManager", "设备未连接：尝试重新连接设备");
            // Switches the controller to the device's type first, so autoConnect goes to the
            // matching controller; the id is read before the device is removed.
            onProductTypeChanged(device.getProductType());
            String deviceId = device.getDeviceIdentify();
            removeDevice(device);
            AppStateManager.setManualConnect(false);
            connectController.autoConnect(deviceId);
        }
    }

    @Override
    public void removeDevice(BltDevice device) {
        removeDevice(device, null);
    }

    @Override
    public void removeDevice(BltDevice device, ResultCallback callback) {
        int productType = device.getProductType();
        LogUtils.i("DevicesManager", "removeDevice:" + productType);

        DeviceType2 deviceType = DeviceType2.recognizeDeviceType(productType);
        // Removal uses a controller built for the device's own type, not the installed
        // connectController; a DEVICE_NONE type gets an InvalidController whose removeDevice does
        // nothing.
        DataCenterController controller = buildController(context, deviceType);
        controller.removeDevice(device.getDeviceIdentify(), callback);
    }
}
