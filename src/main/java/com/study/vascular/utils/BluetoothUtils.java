package com.study.vascular.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.study.vascular.BaseApp;

/**
 * Bluetooth switch, scan permission and location switch of the phone.
 */
public final class BluetoothUtils {
    /** 蓝牙已打开 */
    public static final int STATE_ON = 2001;
    /** 蓝牙未打开 */
    public static final int STATE_OFF = 2002;
    /** 不支持蓝牙 */
    public static final int STATE_UNSUPPORTED = 2003;

    private BluetoothUtils() {
    }

    public static int getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return STATE_UNSUPPORTED;
        }
        return adapter.isEnabled() ? STATE_ON : STATE_OFF;
    }

    public static boolean isBluetoothEnabled() {
        return getBluetoothState() == STATE_ON;
    }

    /**
     * Scanning for BLE devices needs the fine location permission.
     */
    public static boolean hasScanPermission() {
        return ContextCompat.checkSelfPermission(BaseApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when either the GPS or the network location provider is on.
     */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) BaseApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
