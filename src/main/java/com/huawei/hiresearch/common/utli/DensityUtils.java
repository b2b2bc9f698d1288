/*
 * Scales dp by the display density and adds 0.5 before truncating, so 10 dp at density 2.75 gives
 * 27.5 plus 0.5, which becomes 28 px.
 */
package com.huawei.hiresearch.common.utli;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
