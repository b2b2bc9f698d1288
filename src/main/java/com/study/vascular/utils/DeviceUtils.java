package com.study.vascular.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The hardware serial is closed to apps, so the phone is named by its Android id, which stays
     * the same for this app on this phone.
     */
    public static String getDeviceSn(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
