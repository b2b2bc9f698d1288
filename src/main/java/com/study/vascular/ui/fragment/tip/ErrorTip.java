/*
 * A drawable id and a string resource id that describe one detection error.
 */
package com.study.vascular.ui.fragment.tip;

public interface ErrorTip {

    int getDrawableRes();

    int getTipRes();

}
