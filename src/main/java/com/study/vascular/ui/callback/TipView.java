/*
 * Callback that hands the implementing view a tip string to show.
 */
package com.study.vascular.ui.callback;

public interface TipView {
    void updateTip(String tip);
}
