/*
 * Connects a Bluetooth device through DevicesManager and stores a device state in prefs.
 */
package com.study.vascular.ui.presenter;

import android.content.Context;

import com.study.common.log.LogUtils;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DeviceStateAdapter;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.ui.mvp.contract.PairContract.DeviceConnectBase;
import com.study.vascular.utils.PrefsUtils;

public class DeviceConnectPresenter extends DeviceConnectBase {

    @Override
    public void connectDevice(Context context, BltDevice device) {
        // Every state change on this connection, whatever its value, sets the app connect state to
        // 4 and is forwarded to the view as a pair error carrying that state.
        DevicesManager.getInstance().connect(device, new DeviceStateAdapter() {
            @Override
            public void onStateChanged(BltDevice device, int state) {
                // The adapter's own handling runs before the presenter reacts.
                super.onStateChanged(device, state);
                AppStateManager.setConnectState(4);
                if (view != null) {
                    LogUtils.i(TAG, "mView存在");
                    view.onPairError(state);
                } else {
                    LogUtils.i(TAG, "mView不存在");
                }
            }
        });
    }

    @Override
    public void saveDeviceState(int state) {
        // Anything that reads this value back must use the same prefs key string.
        PrefsUtils.put("devcie_state", state);
    }
}
