/*
 * Picks the ResultStyle used to display a detection result code.
 */
package com.study.vascular.ui.fragment.result;

import com.study.vascular.persistence.bean.DetectResult;

public final class ResultStyleFactory {

    /**
     * The three DetectResult constants map to the soft, little-hard and hard styles. Every other
     * code, including unknown ones, gets DefaultResultStyle, so the method never returns null.
     */
    public static ResultStyle create(int result) {
        ResultStyle style;
        switch (result) {
            case DetectResult.RESULT_SOFT:
                style = new SoftResultStyle();
                break;
            case DetectResult.RESULT_LITTLE_HARD:
                style = new LittleHardResultStyle();
                break;
            case DetectResult.RESULT_HARD:
                style = new HardResultStyle();
                break;
            default:
                style = new DefaultResultStyle();
                break;
        }
        return style;
    }

}
