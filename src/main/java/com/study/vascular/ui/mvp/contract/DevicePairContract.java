/*
 * Contract of pairing a device. Given an Activity, the presenter checks the last device and the
 * Bluetooth state and pairs; it can also scan with a timeout. The view gets each device found and
 * the end of scanning, plus authorisation requests, grants and denials. It also gets an account
 * mismatch, the API check result or failure code, and prompts for location permission, Bluetooth
 * or pairing in the health app.
 */
package com.study.vascular.ui.mvp.contract;

import android.app.Activity;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.core.connect.BltDevice;

public interface DevicePairContract {

    interface DevicePairView {
        void showMessage(int resId);

        void hideScanning();

        void showPairInHealthApp();

        void showAccountMismatch();

        void showAuthRequested();

        void showAuthDenied();

        void showAuthorization(int code);

        void showLastDevice(String name);

        void requestLocationPermission();

        void showOpenBluetooth();

        void showCheckApiFailed(int code);

        void showApiAvailable(boolean lastDeviceUsed);

        void addDevice(BltDevice device);
    }

    abstract class BaseDevicePairPresenter extends BasePresenter<DevicePairView> {
        protected final String tag = TAG;

        public abstract void checkLastDevice(Activity activity);

        public abstract void checkBluetoothState(Activity activity);

        public abstract void pairDevice(Activity activity);

        public abstract void startScan(long scanTimeout);
    }
}
