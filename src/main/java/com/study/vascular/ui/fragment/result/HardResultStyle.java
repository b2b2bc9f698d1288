/*
 * Resource set for a hard detection result: its own background shape, the result_hard text and the
 * red standard button drawable.
 */
package com.study.vascular.ui.fragment.result;

import com.study.vascular.R;

public class HardResultStyle implements ResultStyle {
    @Override
    public int getBackgroundRes() {
        return R.drawable.shape_result_hard_bg;
    }

    @Override
    public int getTextRes() {
        return R.string.result_hard;
    }

    @Override
    public int getButtonRes() {
        return R.drawable.bg_button_standard_red;
    }
}
