/*
 * Contract of the device page, which lists connected devices and supported device types. The
 * presenter loads both lists, handles a click, a selection or a connect by list position, and
 * takes device events and connection by address. It can also stop its timer. The view shows the
 * two lists and asks for location access or for Bluetooth. It refreshes single rows by position,
 * reports a failed connect with an error code, and is told which device or type was clicked.
 */
package com.study.vascular.ui.mvp.contract;

import android.app.Activity;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.persistence.bean.DeviceType;

import java.util.List;

public interface DevicePageContract {

    interface DeviceListView {
        void showConnectedDevices(List<BltDevice> devices);

        void showSupportDevices(List<DeviceType> supportDevices);

        void showLocationRequestDialog();

        void requestBluetoothEnable();

        void onItemUpdated(int position);

        void onItemChangedUi(int position);

        void onConnectFailed(int error);

        void onConnectedDeviceClick(BltDevice device);

        void onSupportDeviceClick(DeviceType deviceType);
    }

    abstract class BaseDevicePresenter extends BasePresenter<DeviceListView> {
        public abstract void connectDevice(int position, Activity activity);

        public abstract void clickItem(int position);

        public abstract void loadConnectedDevices();

        public abstract void loadSupportDevices();

        public abstract void selectItem(int position);

        public abstract void onDeviceEvent(BltDevice device);

        public abstract void stopTimer();

        public abstract void onDeviceConnected(String address);
    }
}
