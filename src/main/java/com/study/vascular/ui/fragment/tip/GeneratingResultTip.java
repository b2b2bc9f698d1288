/*
 * Pairs the default error image with the generating_result string. ErrorTipFactory returns it for
 * code 16.
 */
package com.study.vascular.ui.fragment.tip;

import com.study.vascular.R;

public class GeneratingResultTip implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return R.drawable.error_detect_default;
    }

    @Override
    public int getTipRes() {
        return R.string.generating_result;
    }
}
