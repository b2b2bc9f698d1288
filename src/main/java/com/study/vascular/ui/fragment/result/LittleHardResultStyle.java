/*
 * Resource set for a little-hard detection result: the little background shape, the
 * result_little_hard text and the yellow standard button drawable.
 */
package com.study.vascular.ui.fragment.result;

import com.study.vascular.R;

public class LittleHardResultStyle implements ResultStyle {
    @Override
    public int getBackgroundRes() {
        return R.drawable.shape_result_little_bg;
    }

    @Override
    public int getTextRes() {
        return R.string.result_little_hard;
    }

    @Override
    public int getButtonRes() {
        return R.drawable.bg_button_standard_yellow;
    }
}
