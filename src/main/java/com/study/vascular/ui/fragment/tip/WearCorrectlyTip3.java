/*
 * Pairs the wear-correctly image with the tip_detecting_error3 string. ErrorTipFactory returns it
 * for code 3.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;

public class WearCorrectlyTip3 implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return R.drawable.error_detect_wear_correctly;
    }

    @Override
    public int getTipRes() {
        return R.string.tip_detecting_error3;
    }
}
