package com.study.vascular.ui.fragment.result;

/**
 * Style for a result outside 1 to 3. All ids are 0, so callers show no style for it.
 */
public class DefaultResultStyle implements ResultStyle {
    @Override
    public int getBackgroundRes() {
        return 0;
    }

    @Override
    public int getTextRes() {
        return 0;
    }

    @Override
    public int getButtonRes() {
        return 0;
    }
}
