/*
 * Pairs the default error image with the tip_detecting_error0 string. ErrorTipFactory returns it
 * for code 11.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;

public class DefaultTip0 implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return R.drawable.error_detect_default;
    }

    @Override
    public int getTipRes() {
        return R.string.tip_detecting_error0;
    }
}
