/*
 * Pairs a presenter that connects a Context to a BltDevice and saves a device state with a view
 * that hears only of pairing errors, as integer codes.
 */
package com.study.vascular.ui.mvp.contract;

import android.content.Context;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.core.connect.BltDevice;

public interface PairContract {

    interface DeviceConnectView {
        void onPairError(int errCode);
    }

    abstract class DeviceConnectBase extends BasePresenter<DeviceConnectView> {
        public abstract void connectDevice(Context context, BltDevice device);

        public abstract void saveDeviceState(int state);
    }
}
