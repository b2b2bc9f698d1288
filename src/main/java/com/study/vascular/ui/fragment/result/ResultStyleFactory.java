package com.study.vascular.ui.fragment.result;

public final class ResultStyleFactory {

    /**
     * Maps 1 to soft, 2 to little hard and 3 to hard. Any other value gets DefaultResultStyle, so
     * the result is never null.
     */
    public static ResultStyle create(int result) {
        ResultStyle style;
        switch (result) {
            case 1:
                style = new SoftResultStyle();
                break;
            case 2:
                style = new LittleHardResultStyle();
                break;
            case 3:
                style = new HardResultStyle();
                break;
            default:
                style = new DefaultResultStyle();
                break;
        }
        return style;
    }

}
