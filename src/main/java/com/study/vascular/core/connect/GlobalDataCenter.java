/*
 * Process-wide store of known devices and their connection states, shared by every controller
 * through getInstance. Devices live in an insertion-ordered map keyed by identifier and are
 * mirrored as Gson JSON in the "hisensor_devices" preferences, while the last connected address is
 * kept separately through PrefsUtils. Controller events (connect requested, discovered, scan
 * finished, connected, state changed) update the device objects and AppStateManager's global state
 * and count, and notifyObservers publishes each visible change on the default EventBus. State
 * codes follow the legend at notifyObservers: 1 connecting, 2 connected, 3 not connected, 4 not
 * found.
 */
package com.study.vascular.core.connect;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.study.common.log.LogUtils;
import com.study.common.utils.DateUtils;
import com.study.vascular.BaseApp;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.persistence.bean.DeviceInfo;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GlobalDataCenter implements DeviceDataCenter {

    /**
     * LinkedHashMap keeps insertion order, so getDevices lists devices in that order and
     * getLastDevice's fallback takes the newest entry; updateCachedInfo removes before putting so
     * a reconnected device moves to the end.
     */
    private Map<String, BltDevice> devices;
    private String lastAddress;

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance, and with it the preferences read, is created on the first
         * getInstance call, with class initialization making that thread-safe.
         */
        private static final GlobalDataCenter INSTANCE = new GlobalDataCenter();
    }

    private GlobalDataCenter() {
        // Defaults to "" when nothing is stored; getLastDevice then falls back to the last map
        // entry.
        lastAddress = PrefsUtils.getString("last_address", "");
        devices = new LinkedHashMap<>();
        restoreDevices();
    }

    private void restoreDevices() {
        Gson gson = new Gson();
        final SharedPreferences preferences = BaseApp.getContext().getSharedPreferences("hisensor_devices", 0);
        Map<String, ?> cachedMap = preferences.getAll();
        for (String key : cachedMap.keySet()) {
            // Null entries are skipped.
            if (null == cachedMap.get(key)) {
                continue;
            }
            BltDevice device = gson.fromJson((String) cachedMap.get(key), BltDevice.class);
            // 恢复的设备一律视为未连接
            device.setDeviceConnectState(3);
            devices.put(device.getDeviceIdentify(), device);
        }
    }

    public static DeviceDataCenter getInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public void removeFromLocal(BltDevice device) {
        String address = device.getDeviceIdentify();
        LogUtils.i("GlobalDataCenter", "mayRemoveFromLocal " + address);
        LogUtils.i("GlobalDataCenter", "last:" + this.lastAddress);

        // Removing a device in state 2 resets the app-wide state to 3 whether or not it is the
        // last device.
        if (device.getDeviceConnectState() == 2) {
            AppStateManager.setConnectState(3);
        }

        if (this.devices.containsKey(address)) {
            this.devices.remove(address);
            removeFromStorage(address);
            // 移除的是最后连接的设备时通知状态变化
            if (this.lastAddress.equals(address)) {
                // Only when isWearEngineDevice accepts the product type is the removed device
                // marked 3 and published, which also writes 3 to AppStateManager.
                if (DeviceType2.isWearEngineDevice(device.getProductType())) {
                    device.setDeviceConnectState(3);
                    notifyObservers(device);
                }
            }
        }
    }

    public void notifyObservers(BltDevice device) {
        if (null == device) {
            return;
        }

        int connectState = device.getDeviceConnectState();// 1:连接中 2:已连接 3:未连接 4:未找到
        LogUtils.w("GlobalDataCenter", "notifyObservers " + connectState);

        // 连接中状态不写入状态管理器
        if (1 != connectState) {
            AppStateManager.setConnectState(connectState);
        }
        // The BltDevice itself is the event; in onConnectRequested and onScanFinished it is the
        // instance stored in the map.
        EventBus.getDefault().post(device);
    }

    private void removeFromStorage(String address) {
        LogUtils.i("GlobalDataCenter", "removeDevice " + address);
        final SharedPreferences preferences = BaseApp.getContext().getSharedPreferences("hisensor_devices", 0);
        // apply writes asynchronously; the in-memory map is already updated by the caller.
        preferences.edit()
                .remove(address)
                .apply();
    }

    @Override
    public void onScanFinished(String address, boolean found) {
        LogUtils.i("GlobalDataCenter", "handleScanFinished " + address + " " + found);
        // Any scan end sets the count back to 1, which lets DevicesManager.reconnectDevice start
        // again.
        AppStateManager.setConnectStateCount(1);
        // A stored device missing from the scan is marked 4 and published only if the state is
        // neither 2 nor 1; e.g. state 3 makes the device 4, while state 2 publishes nothing.
        if (!found && this.devices.containsKey(address)) {
            int connectState = AppStateManager.getConnectState();
            if (2 != connectState
                    && 1 != connectState) {
                BltDevice device = this.devices.get(address);
                device.setDeviceConnectState(4);
                notifyObservers(device);
            }
        }
    }

    @Override
    public void onConnectRequested(String address) {
        LogUtils.i("GlobalDataCenter", "BT->startScan:"
                + DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "App自动触发或重新连接触发");
        LogUtils.i("GlobalDataCenter", "想要连接的设备" + address);
        // Count 0 marks an attempt in flight; DevicesManager.reconnectDevice will not start
        // another until a scan end or discovery restores it.
        AppStateManager.setConnectStateCount(0);
        if (this.devices.containsKey(address)) {
            BltDevice device = devices.get(address);
            // Only the device and EventBus see state 1; notifyObservers leaves AppStateManager
            // unchanged for it.
            device.setDeviceConnectState(1);
            notifyObservers(device);
        }
    }

    @Override
    public void onDeviceDiscovered() {
        AppStateManager.setConnectStateCount(1);
    }

    @Override
    public void onConnected(BltDevice device) {
        LogUtils.w("GlobalDataCenter", "handleOnConnected " + device.toString());
        int connectState = device.getDeviceConnectState();

        // Only devices reporting state 2 are processed, and a repeat while the stored state is
        // already 2 is dropped, so the upload and save below run once per connection.
        if (connectState != 2) {
            return;
        }

        int lastConnectState = AppStateManager.getConnectState();
        if (lastConnectState == 2) {
            LogUtils.i("GlobalDataCenter", "与之前状态一致：不需要处理");
            return;
        }

        DeviceInfo info = new DeviceInfo();
        info.setDeviceId(device.getDeviceIdentify());   // 设备地址
        info.setDeviceName(device.getDeviceName());
        info.setDeviceType(device.getModel());
        info.setDeviceVersion(device.getVersion());
        info.setRecordtime(System.currentTimeMillis());
        DataUploader.getInstance().uploadDeviceInfo(info, true);

        AppStateManager.setConnectState(connectState);
        PrefsUtils.putInt("devcie_state", connectState);

        device.setProductType(DeviceType2.getProductType(device));

        // Saving and publishing happen after AppStateManager already holds 2, so subscribers
        // reading the app state see the connected value.
        rememberConnected(device);
    }

    private void rememberConnected(BltDevice device) {
        this.lastAddress = device.getDeviceIdentify();
        // 连接成功的则替换已有信息
        updateCachedInfo(device);
        notifyObservers(device);
    }

    private void updateCachedInfo(BltDevice device) {
        Gson gson = new Gson();
        LogUtils.i("GlobalDataCenter",
                "mayUpdateCachedInfo, upload:"
                        + gson.toJson(device) + ", map:" + gson.toJson(this.devices));
        String deviceIdentify = device.getDeviceIdentify();
        // Persisted so the constructor restores the last address on the next start.
        PrefsUtils.putString("last_address", deviceIdentify);
        if (this.devices.containsKey(deviceIdentify)) {
            this.devices.remove(deviceIdentify);
        }
        this.devices.put(deviceIdentify, device);

        saveToStorage(device);
    }

    public void saveToStorage(BltDevice device) {
        final SharedPreferences preferences = BaseApp.getContext().getSharedPreferences("hisensor_devices", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        final Gson gson = new Gson();
        // Keyed by identifier like the map and removeFromStorage; the device is saved with its
        // current state, which restoreDevices resets to 3 on load.
        editor.putString(device.getDeviceIdentify(), gson.toJson(device));
        editor.apply();
    }

    @Override
    public void onDeviceStateChanged(BltDevice device) {
        int connectState = device.getDeviceConnectState();
        LogUtils.i("GlobalDataCenter", "getDeviceConnectState()" + connectState);
        PrefsUtils.putInt("devcie_state", connectState);
        // Non-2 states are recorded and published; state 1 leaves the count untouched, others set
        // it to 1. A state-2 event only reaches updateCachedState, which ignores it, so
        // connections are handled by onConnected.
        if (connectState != 2) {// 仅处理非已连接状态
            // 重置连接状态
            LogUtils.i("GlobalDataCenter", "重置连接状态");
            AppStateManager.setConnectState(connectState);
            if (connectState != 1) {
                AppStateManager.setConnectStateCount(1);
            }
            notifyObservers(device);
        }

        updateCachedState(device);
    }

    public void updateCachedState(BltDevice device) {
        String deviceIdentify = device.getDeviceIdentify();
        int connectState = device.getDeviceConnectState();
        // Copies a non-2 state onto the stored instance for this identifier; unknown identifiers
        // and state 2 change nothing.
        if (this.devices.containsKey(deviceIdentify)) {
            // 按照地址找到对应的设备，修改它的状态
            if (connectState != 2) {
                BltDevice d = this.devices.get(deviceIdentify);
                if (d.getDeviceConnectState() != connectState) {
                    d.setDeviceConnectState(connectState);
                }
            }
        }
    }

    @Override
    public boolean isConnectingOrConnected() {
        // A true answer also sets the count to 1 as a side effect.
        if (AppStateManager.getConnectState() == 1
                || AppStateManager.getConnectState() == 2) {
            LogUtils.w("GlobalDataCenter", "正在连接中111或已连接成功");
            AppStateManager.setConnectStateCount(1);
            return true;
        }
        return false;
    }

    @Override
    public BltDevice getLastDevice() {
        // With no remembered address the newest device is chosen and its identifier cached in
        // memory only, not in preferences; a remembered address no longer in the map yields null.
        if (TextUtils.isEmpty(this.lastAddress)) {
            List<BltDevice> devices = getDevices();
            if (devices == null || devices.isEmpty()) return null;
            BltDevice device = devices.get(devices.size() - 1);
            lastAddress = device.getDeviceIdentify();
            return device;
        } else {
            if (!devices.containsKey(this.lastAddress)) return null;
            return devices.get(this.lastAddress);
        }
    }

    @Override
    public List<BltDevice> getDevices() {
        // Returns null, not an empty list, when there are no devices; otherwise a fresh list of
        // the stored instances in insertion order.
        if (devices.isEmpty()) return null;
        List<BltDevice> list = new ArrayList<>(0);
        for (String key : devices.keySet()) {
            list.add(devices.get(key));
        }
        return list;
    }

    @Override
    public void clearDevices() {
        // Clears the map and the saved last address; the per-device entries in "hisensor_devices"
        // are not touched here.
        this.devices.clear();
        this.lastAddress = "";
        PrefsUtils.putString("last_address", "");
    }
}
