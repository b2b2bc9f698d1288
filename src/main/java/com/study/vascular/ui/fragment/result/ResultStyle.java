/*
 * Three resource ids that together style the display of one detection result.
 */
package com.study.vascular.ui.fragment.result;

public interface ResultStyle {

    int getBackgroundRes();

    int getTextRes();

    int getButtonRes();

}
