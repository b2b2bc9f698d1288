/*
 * Contract of the device detail screen: the presenter selects a device, connects to it and runs a
 * timer it can restart or stop, while the view shows connecting, a failed connect with its state,
 * or a prompt to turn on Bluetooth.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.core.connect.BltDevice;

public interface DeviceDetailContract {

    interface DeviceDetailView {
        void showConnecting();

        void showConnectFailed(int state);

        void showOpenBluetooth();
    }

    abstract class BaseDeviceDetailPresenter extends BasePresenter<DeviceDetailView> {
        public abstract void restartTimer();

        public abstract void startConnect(BltDevice device);

        public abstract void selectDevice(BltDevice device);

        public abstract void stopTimer();
    }
}
