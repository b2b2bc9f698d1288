/*
 * Pairs the touch-electrode image with the tip_detecting_error4 string. ErrorTipFactory returns it
 * for codes 4 and 5.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;

public class TouchElectrodeTip4 implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return R.drawable.error_detect_touch_electrode;
    }

    @Override
    public int getTipRes() {
        return R.string.tip_detecting_error4;
    }
}
