/*
 * Pairs the device-disconnected image with the tip_detecting_error6 string. ErrorTipFactory
 * returns it for code 6.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;

public class DeviceDisconnectedTip6 implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return R.drawable.error_device_disconnected;
    }

    @Override
    public int getTipRes() {
        return R.string.tip_detecting_error6;
    }
}
