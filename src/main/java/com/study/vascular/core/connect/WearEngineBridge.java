/*
 * Connector that runs device lookup, connection checks and connection-state monitoring through a
 * set of wearable-engine clients, and reports to the ConnectEventListener given at construction.
 * Scanning and connecting both send one asynchronous device-list request guarded by a 10-second
 * Timer. For a connect, the target identifier is then looked up, state 2 is required, and three
 * named sensors are checked before onConnected or onDisconnected is sent. beginMonitor keeps one
 * DeviceMonitor per device identifier, and its events come back as onConnected or onDisconnected
 * calls. Failures are reported as integer codes computed from each exception's message and then
 * remapped.
 */
package com.study.vascular.core.connect;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.a.a.d_2;
import com.huawei.a.a.e_2;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.sensor.Sensor;
import com.study.common.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WearEngineBridge implements DeviceConnector {

    private static final String TAG = "WearEngineBridge";
    private com.huawei.wearengine.device.a_2 deviceClient;
    private com.huawei.wearengine.monitor.a_2 monitorClient;
    private com.huawei.wearengine.sensor.c_2 sensorClient;
    private com.huawei.wearengine.auth.b_2 authClient;
    private com.huawei.wearengine.a.b_2 wearClient;
    /**
     * Receives onDeviceFound, onConnected and onDisconnected from monitoring and sensor checks.
     * connect() can pass a different listener for error codes, but final connection results still
     * come here.
     */
    private ConnectEventListener connectListener;
    /**
     * The one active monitor. startMonitor replaces it only when the device identifier changes,
     * and removeDevice clears it after unregistering.
     */
    private com.huawei.wearengine.monitor.c_2 monitorCallback;

    /**
     * Each client is built from the same context. The client created with a connection callback
     * only logs the service connecting and disconnecting.
     */
    WearEngineBridge(Context context, ConnectEventListener connectEventListener) {
        this.connectListener = connectEventListener;
        this.deviceClient = com.huawei.wearengine.e_2.a(context);
        this.authClient = com.huawei.wearengine.e_2.b(context);
        this.monitorClient = com.huawei.wearengine.e_2.c(context);
        this.sensorClient = com.huawei.wearengine.e_2.d(context);
        wearClient = com.huawei.wearengine.e_2.a(context, new com.huawei.wearengine.a.a_2() {
            @Override
            public void a() {
                LogUtils.i(TAG, "onServiceConnect");
            }

            @Override
            public void b() {
                LogUtils.w(TAG, "onServiceDisconnect");
            }
        });
    }

    /**
     * Call after a connection is reported: startMonitor must run first so that monitorCallback is
     * watching this device. Every call registers monitorCallback for the three items again, even
     * when the existing monitor was kept for the same identifier. The registration outcome is only
     * logged.
     */
    void beginMonitor(BltDevice device) {
        LogUtils.i(TAG, "beginMonitorState");
        Device bond = toWearDevice(device);
        LogUtils.i(TAG, "监控：" + bond.toString());
        // 注册连接监听
        startMonitor(device);
        List<MonitorItem> monitorItems = Arrays.asList(MonitorItem.a, MonitorItem.c, MonitorItem.d);
        // 注册连接监听
        monitorClient.a(bond, monitorItems, monitorCallback)
                .a(new e_2<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        onRegisterSuccess(aVoid);
                    }

                    private void onRegisterSuccess(Void aVoid) {
                        LogUtils.i(TAG, "register task success");
                    }
                }).a(new d_2() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, com.huawei.wearengine.b.a_2.b(e.getMessage()) + " register task fail " + e.getMessage());
            }
        });
    }

    /**
     * Copies only the identifier and product type, and builds a new Device on every call.
     */
    private Device toWearDevice(BltDevice bltDevice) {
        Device device = new Device();
        device.b(bltDevice.getDeviceIdentify());
        device.a(bltDevice.getProductType());
        return device;
    }

    /**
     * The monitor keeps the cloned object, not the caller's instance. On a new identifier the old
     * monitor is unregistered before it is replaced, so only one is held. If cloning fails, the
     * previous monitor (or null) stays in place.
     */
    private void startMonitor(BltDevice device) {
        try {
            BltDevice point = (BltDevice) device.clone();
            if (monitorCallback == null) {
                monitorCallback = new DeviceMonitor(this, point);
            } else {
                String preIdentify = ((DeviceMonitor) monitorCallback).device.getDeviceIdentify();
                LogUtils.i(TAG, "之前监听 " + preIdentify);
                if (!TextUtils.equals(device.getDeviceIdentify(), preIdentify)) {
                    stopMonitor();
                    // 换为新的监听
                    monitorCallback = new DeviceMonitor(this, point);
                } else {
                    LogUtils.i(TAG, "又是你");
                }
            }
        } catch (CloneNotSupportedException e) {
            LogUtils.e(TAG, "设备拷贝失败");
        }
    }

    /**
     * Unregisters whatever monitorCallback currently holds but does not clear the field.
     * removeDevice clears it itself, and DeviceController calls this when its data center is set
     * to null.
     */
    void stopMonitor() {
        LogUtils.i(TAG, "stopMonitorState");
        monitorClient.a(monitorCallback)
                .a(new e_2<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        onUnregisterSuccess(aVoid);
                    }

                    private void onUnregisterSuccess(Void aVoid) {
                        LogUtils.i(TAG, "unregister task success");
                    }
                }).a(new d_2() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, "unregister task fail");
            }
        });
    }

    /**
     * 监听连接状态
     */
    private class DeviceMonitor implements com.huawei.wearengine.monitor.c_2 {

        /**
         * Weak link back to the bridge. Once it has been cleared, state updates are still stored
         * on the device, but no one is notified.
         */
        private WeakReference<WearEngineBridge> bridgeWeakRef;
        private BltDevice device;

        DeviceMonitor(WearEngineBridge bridge, BltDevice device) {
            this.bridgeWeakRef = new WeakReference<>(bridge);
            this.device = device;
        }

        @Override
        public void a(int resultCode, MonitorItem monitorItem, MonitorData monitorData) {
            // Result codes 0 and 207 are both accepted. Any other code is only logged, and the
            // event is dropped.
            if ((resultCode == 0) || (resultCode == 207)) {
                LogUtils.i(TAG, device.getDeviceIdentify() + " 状态有变化:" + monitorItem.a());
                // Only events for MonitorItem.a change the state. Events for the other two
                // registered items are only logged.
                if (monitorItem.a().equals(MonitorItem.a.a())) {
                    int ans = monitorData.a();
                    device.setDeviceConnectState(ans);
                    WearEngineBridge bridge = bridgeWeakRef.get();
                    if (bridge != null) {
                        bridge.notifyConnectionState(device);
                    }
                }
            } else {
                LogUtils.i(TAG, "register " + resultCode);
            }
        }
    }

    /**
     * Only state 2 counts as connected, and every other value leads to onDisconnected. With
     * DeviceController as listener, onConnected calls beginMonitor again, which keeps this same
     * monitor and registers it once more.
     */
    private void notifyConnectionState(BltDevice device) {
        int state = device.getDeviceConnectState();
        LogUtils.i(TAG, "onConnectionStateChanged: " + state);
        if (connectListener != null) {
            if (state == 2) {
                connectListener.onConnected(device);
            } else {
                connectListener.onDisconnected(device);
            }
        }
    }

    @Override
    public void checkAuth(AuthCallback authCallback) {
        // Reports completion at once, without any request.
        authCallback.onAuthFinished();
    }


    /**
     * Builds a callback whose first method logs each Permission it receives. It passes that
     * callback with two Permission constants to the auth client, and the success and failure of
     * the returned task are both ignored.
     */
    @Override
    public void stopScan() {
        // 申请权限
        com.huawei.wearengine.auth.a_2 callback = new com.huawei.wearengine.auth.a_2() {
            @Override
            public void a(Permission[] permissions) {
                LogUtils.i(TAG, "授权完成");
                if (permissions != null) {
                    for (int i = 0, n = permissions.length; i < n; i++) {
                        LogUtils.i(TAG, "permission:" + permissions[i].a());
                    }
                }
            }

            @Override
            public void a() {
                LogUtils.i(TAG, "授权失败");
            }
        };
        authClient.a(callback, Permission.a, Permission.c)
                .a(new e_2<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        onAuthSuccess(aVoid);
                    }

                    private void onAuthSuccess(Void aVoid) {
                    }
                }).a(new d_2() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    @Override
    public void autoConnect(final String address) {
        LogUtils.i(TAG, "connect address:" + address);
        // Passes the bridge's own ConnectEventListener as the error listener, so onDeviceFound is
        // delivered on this path as well.
        connectAndQuery(address, connectListener);
    }

    /**
     * 连接并查询连接状态
     *
     * @param address  目标地址
     * @param listener 连接监听
     */
    private void connectAndQuery(final String address, DeviceStateListener listener) {
        // A new Timer is made for each call. Success, failure and timeout each cancel it, so the
        // timeout fires only if neither callback arrives within 10000 ms.
        Timer timer = new Timer();
        scheduleTimeout(address, timer, listener);
        deviceClient.b()
                .a(new e_2<List<Device>>() {
                    @Override
                    public void onSuccess(List<Device> devices) {
                        handleDevices(devices);
                    }

                    private void handleDevices(List<Device> devices) {
                        timer.cancel();
                        if (!devices.isEmpty()) {
                            List<BltDevice> devs = toBltDevices(devices);
                            handleConnectList(devs, address, listener);
                        } else {
                            // An empty device list reports 2000 with a new device that holds only
                            // the address.
                            reportError(2000, address, listener);
                        }
                    }
                }).a(new d_2() {
            @Override
            public void onFailure(Exception e) {
                String errorMsg = e.getMessage();
                int errorCode = com.huawei.wearengine.b.a_2.b(errorMsg);
                int realCode = -2;
                // Mapping: 7 or 9 gives 1000, 2 gives 1002, 3 gives 1003, and anything else gives
                // -2. For example, 8 gives -2 here, although handleApiError maps it to 1001.
                if (errorCode == 7 || errorCode == 9) {
                    realCode = 1000;
                } else if (errorCode == 2) {
                    realCode = 1002;
                } else if (errorCode == 3) {
                    realCode = 1003;
                }
                listener.onStateChanged(createDevice(address), realCode);
                timer.cancel();
            }
        });
    }

    /**
     * Runs once, after 10000 ms, on the Timer's own thread. It reports -2 with a new device that
     * holds only the address.
     */
    private void scheduleTimeout(String address, Timer timer, DeviceStateListener listener) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.w(TAG, "获取设备列表api没有响应");
                timer.cancel();
                if (listener != null) {
                    // 超时了
                    listener.onStateChanged(createDevice(address), -2);
                }
            }
        }, 10 * 1000);
    }

    /**
     * 构建一个指定address的设备
     */
    private BltDevice createDevice(String address) {
        BltDevice target = new BltDevice();
        target.setDeviceIdentify(address);
        return target;
    }

    /**
     * Produces one BltDevice per entry, in list order. The state is 2 when Device.e() is true and
     * 3 otherwise, and handleConnectList treats only 2 as connected.
     */
    private List<BltDevice> toBltDevices(List<Device> devices) {
        List<BltDevice> validDevices = new ArrayList<>(devices.size());
        BltDevice device;
        for (Device bondedDevice : devices) {
            device = new BltDevice();
            device.setDeviceIdentify(bondedDevice.b());
            device.setDeviceName(bondedDevice.a());
            device.setProductType(bondedDevice.d());
            device.setModel(bondedDevice.c());
            device.setDeviceConnectState(bondedDevice.e() ? 2 : 3);
            LogUtils.i(TAG, "device:" + bondedDevice.toString());
            validDevices.add(device);
        }
        return validDevices;
    }

    /**
     * The first device whose identifier equals address is chosen; with TextUtils.equals, a null
     * address matches only a null identifier. A found device not in state 2 gives 2001, no match
     * gives 2002 with a fresh device, and a found device in state 2 goes on to the sensor query.
     */
    private void handleConnectList(List<BltDevice> validDevices, String address, DeviceStateListener listener) {
        LogUtils.i(TAG, "handleSuccessResult:" + validDevices.size());
        BltDevice device = null;
        // 获取到的设备中有没有指定连接的设备
        for (BltDevice o : validDevices) {
            if (TextUtils.equals(o.getDeviceIdentify(), address)) {
                device = o;
                LogUtils.w(TAG, "找到目标设备 " + address);
                // Sent only when the listener is a ConnectEventListener, which is always so on the
                // autoConnect path.
                if (listener instanceof ConnectEventListener) {
                    // 回调发现设备
                    ((ConnectEventListener) listener).onDeviceFound(device);
                }
                break;
            }
        }
        if (device != null) {
            if (device.getDeviceConnectState() != 2) {
                listener.onStateChanged(device, 2001);
            } else {
                querySensors(listener, device);
            }
        } else {
            device = createDevice(address);
            listener.onStateChanged(device, 2002);
        }
    }

    private void querySensors(final DeviceStateListener listener, final BltDevice device) {
        // Success goes to checkSensors, and failure goes to handleApiError through
        // onSensorFailure.
        sensorClient.a(toWearDevice(device)).a(new e_2<List<Sensor>>() {
            @Override
            public void onSuccess(List<Sensor> sensors) {
                checkSensors(device, listener, sensors);
            }
        }).a(new d_2() {
            @Override
            public void onFailure(Exception e) {
                onSensorFailure(listener, device, e);
            }
        });
    }

    /**
     * Counts entries named exactly PPG, ECG or ACC, and duplicates count too. Example: PPG, ECG,
     * ACC and GYRO give three, and the check proceeds. PPG and ECG alone give two, so the device
     * gets state 3 and code 3002 goes to the given listener.
     */
    private void checkSensors(BltDevice device, DeviceStateListener listener, List sensors) {
        List nl = new ArrayList<>(3);
        List<Sensor> sensorList = (List<Sensor>) sensors;
        LogUtils.i(TAG, "getSensorList sensor size is: " + sensorList.size());
        for (Sensor sensor : sensorList) {
            LogUtils.i(TAG, "getSensorList sensor name is: " + sensor.a());
            if ("PPG".equals(sensor.a())) {
                nl.add(sensor);
            } else if ("ECG".equals(sensor.a())) {
                nl.add(sensor);
            } else if ("ACC".equals(sensor.a())) {
                nl.add(sensor);
            }
        }
        if (nl.size() < 3) {
            LogUtils.i(TAG, "不足3个sensor");
            device.setDeviceConnectState(3);
            listener.onStateChanged(device, 3002);
        } else {
            checkConnectState(device);
        }
    }

    private void onSensorFailure(DeviceStateListener listener, BltDevice device, Exception e) {
        handleApiError(listener, device, e);
    }

    /**
     * Reports through the connectListener field, not through the listener passed to connect(). Any
     * state other than 2 is rewritten to 6 before onDisconnected.
     */
    private void checkConnectState(BltDevice device) {
        LogUtils.w(TAG, "checkConnectState device:" + device.toString());
        if (device.getDeviceConnectState() == 2) { // 已连接
            connectListener.onConnected(device);
        } else {
            device.setDeviceConnectState(6);
            connectListener.onDisconnected(device);
        }
    }

    /**
     * 处理错误api异常
     *
     * @param e 异常
     */
    private void handleApiError(DeviceStateListener listener, BltDevice device, Exception e) {
        String errorMsg = e.getMessage();
        int errorCode = com.huawei.wearengine.b.a_2.b(errorMsg);
        LogUtils.i(TAG, errorCode + " getApiLevel " + errorMsg);
        // Mapping: 9 or 7 gives 1000, 8 gives 1001, 14 gives 1004, 13 gives 3002, and any other
        // code gives -2. So code 13 reports the same 3002 as a short sensor list.
        int realCode = -2;
        if (errorCode == 9 || errorCode == 7) {
            realCode = 1000;
        } else if (errorCode == 8) {
            realCode = 1001;
        } else if (errorCode == 14) {
            realCode = 1004;
        } else if (errorCode == 13) {
            realCode = 3002;
        }
        listener.onStateChanged(device, realCode);
    }

    private void reportError(int errorCode, String address, DeviceStateListener listener) {
        LogUtils.i(TAG, "errorCode:" + errorCode);
        BltDevice device = createDevice(address);
        listener.onStateChanged(device, errorCode);
    }

    @Override
    public void connect(BltDevice device, DeviceStateListener connectListener) {
        // Follows the same flow as autoConnect, but error codes go to the given listener, while
        // onConnected and onDisconnected still go to the field.
        String address = device.getDeviceIdentify();
        LogUtils.i(TAG, "connect device:" + address);
        connectAndQuery(address, connectListener);
    }

    @Override
    public void removeDevice(String address, ResultCallback callback) {
        // Unregisters and clears the monitor only when it watches this address. The callback
        // always gets (0, 0), whether or not anything was being watched.
        LogUtils.i(TAG, "removeDevice " + address);
        if (monitorCallback != null && TextUtils.equals(address, ((DeviceMonitor) monitorCallback).device.getDeviceIdentify())) {
            stopMonitor();
            monitorCallback = null;
        }
        // 移除设备
        // 直接删除成功
        if (callback != null) {
            callback.onResult(0, 0);
        }
    }

    @Override
    public void startScan(ScanCallback callback) {
        // A null callback returns at once, before any timer or request is made.
        if (callback == null) return;
        LogUtils.i(TAG, "scanDevices");
        Timer timer = new Timer();
        scheduleScanTimeout(timer, callback);
        deviceClient.b()
                .a(new e_2<List<Device>>() {
                    @Override
                    public void onSuccess(List<Device> devices) {
                        handleDevices(devices);
                    }

                    private void handleDevices(List<Device> devices) {
                        timer.cancel();
                        // Devices are delivered one at a time, followed by onScanSuccess(null). An
                        // empty list sends only onError with 2000.
                        if (!devices.isEmpty()) {
                            LogUtils.i(TAG, "有设备 " + devices.size());
                            List<BltDevice> validDevices = toBltDevices(devices);
                            deliverDevices(validDevices, callback);
                            callback.onScanSuccess(null);
                        } else {
                            callback.onError(2000, null);
                        }
                    }
                }).a(new d_2() {
            @Override
            public void onFailure(Exception e) {
                timer.cancel();
                String errorMsg = e.getMessage();
                int errorCode = com.huawei.wearengine.b.a_2.b(errorMsg);
                LogUtils.i(TAG, errorCode + " getBondedDevices失败 " + errorMsg);
                int realCode = -2;
                // Here 2 and 3 both give 1003, 7 or 9 give 1000, 8 gives 1001, and anything else
                // gives -2.
                switch (errorCode) {
                    case 2:
                    case 3:
                        realCode = 1003;
                        break;
                    case 7:
                    case 9:
                        realCode = 1000;
                        break;
                    case 8:
                        realCode = 1001;
                        break;
                    default:
                        break;
                }
                callback.onError(realCode, null);
            }
        });
    }

    /**
     * After 10000 ms with no result, this reports 1001 through onError, the same code a failure
     * with code 8 produces.
     */
    private void scheduleScanTimeout(Timer timer, ScanCallback callback) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.w(TAG, "获取设备列表api没有响应");
                timer.cancel();
                callback.onError(1001, null);
            }
        }, 10 * 1000);
    }

    /**
     * Waits 100 ms before each device on the thread that delivered the list, so five devices take
     * at least 500 ms. An interrupt skips the rest, yet startScan still calls onScanSuccess
     * afterwards.
     */
    private void deliverDevices(List<BltDevice> validDevices, ScanCallback callback) {
        try {
            for (BltDevice device : validDevices) {
                Thread.sleep(100);
                callback.onDeviceFound(device);
            }
        } catch (InterruptedException e) {
            LogUtils.e(TAG, "假休息时发生异常.");
        }
    }

}
