package com.study.vascular.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Result values to one decimal, and the highlighted number inside a result text.
 */
public final class FormatUtils {
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private FormatUtils() {
    }

    public static float round(float value) {
        return NumberUtils.roundValue(value);
    }

    public static float formatVelocity(float velocity) {
        return NumberUtils.roundValue(velocity);
    }

    /**
     * Characters start (inclusive) to end (exclusive) are drawn bold and larger.
     */
    public static SpannableString highlight(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Highlights the first number in the text, e.g. "72" in "Pulse 72 bpm"; a text without a
     * number is returned plain.
     */
    public static SpannableString formatHighlight(String text) {
        Matcher matcher = NUMBER.matcher(text);
        if (!matcher.find()) {
            return new SpannableString(text);
        }
        return highlight(text, matcher.start(), matcher.end());
    }
}
