package com.study.common.utils;

import android.content.res.Resources;

public final class DensityUtils2 {

    private DensityUtils2() {
    }

    /**
     * Rounded to the nearest pixel with the screen's density.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
