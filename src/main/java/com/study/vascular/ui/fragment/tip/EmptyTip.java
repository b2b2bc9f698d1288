/*
 * Returns 0 for both ids. 0 is Android's null resource id, so neither value resolves to a
 * resource.
 */
package com.study.vascular.ui.fragment.tip;

public class EmptyTip implements ErrorTip {
    @Override
    public int getDrawableRes() {
        return 0;
    }

    @Override
    public int getTipRes() {
        return 0;
    }
}
