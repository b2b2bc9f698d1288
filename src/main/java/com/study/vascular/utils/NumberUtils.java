package com.study.vascular.utils;

import java.math.BigDecimal;

public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * Rounds half up to one decimal place, e.g. 7.25 gives 7.3 and 7.24 gives 7.2. NaN and
     * infinities pass unchanged.
     */
    public static float roundValue(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(String.valueOf(value)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
