/*
 * Pairs the shake image with the tip_detecting_error2 string. ErrorTipFactory returns it for code
 * 2.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;

public class ShakeTip2 implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return R.drawable.error_detect_shake;
    }

    @Override
    public int getTipRes() {
        return R.string.tip_detecting_error2;
    }
}
