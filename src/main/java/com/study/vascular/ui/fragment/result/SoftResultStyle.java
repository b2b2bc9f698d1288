/*
 * Resource set for a soft detection result: the soft background shape, the result_soft text and
 * the green standard button drawable.
 */
package com.study.vascular.ui.fragment.result;

import com.study.vascular.R;

public class SoftResultStyle implements ResultStyle {
    @Override
    public int getBackgroundRes() {
        return R.drawable.shape_result_soft_bg;
    }

    @Override
    public int getTextRes() {
        return R.string.result_soft;
    }

    @Override
    public int getButtonRes() {
        return R.drawable.bg_button_standard_green;
    }
}
