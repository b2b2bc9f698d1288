/*
 * Pairs the default error image with the tip_detecting_error9 string. ErrorTipFactory returns it
 * for code 8.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;

public class DefaultTip9 implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return R.drawable.error_detect_default;
    }

    @Override
    public int getTipRes() {
        return R.string.tip_detecting_error9;
    }
}
