/*
 * Static helpers that coerce any object to an Integer or a Float, returning null instead of
 * throwing.
 */
package com.huawei.hiresearch.common.convertor;

/**
 * 把未知类型的值转换为数字；null 或无法转换时返回 null
 */
public final class Convert {

    private Convert() {
    }

    public static Integer toInt(Object value) {
        // A Number is narrowed directly, so 3.9 becomes 3 and a Long beyond int range wraps
        // around.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return null;
        }
        try {
            // Other values are converted with toString and trimmed, so " 42 " gives 42, while
            // "3.5" throws and yields null.
            return Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value == null) {
            return null;
        }
        try {
            // Float.valueOf also accepts forms such as "1e3" and "NaN".
            return Float.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
