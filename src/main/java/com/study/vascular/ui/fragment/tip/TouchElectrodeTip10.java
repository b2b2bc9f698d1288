/*
 * Pairs the touch-electrode image with the tip_detecting_error10 string. ErrorTipFactory returns
 * it for code 9.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;

public class TouchElectrodeTip10 implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return R.drawable.error_detect_touch_electrode;
    }

    @Override
    public int getTipRes() {
        return R.string.tip_detecting_error10;
    }
}
