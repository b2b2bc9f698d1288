package com.study.vascular.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;

import java.util.List;

/**
 * Display rules shared by the result screens: one-decimal values and sized spans.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /**
     * The consents the privacy text links to are the ones agreed to on this phone.
     */
    public static List<InformedConsent> getPrivacyList(Context context) {
        return AgreementUtils.getAgreements();
    }

    public static float formatVelocity(float velocity) {
        return NumberUtils.roundValue(velocity);
    }

    public static float formatValue(float value) {
        return NumberUtils.roundValue(value);
    }

    public static float formatDecimal(float value) {
        return NumberUtils.roundValue(value);
    }

    /**
     * Labels may carry simple HTML markup (a coloured mark, bold); it is rendered here.
     */
    public static Spanned formatString(String text) {
        return Html.fromHtml(text);
    }

    public static SpannableString getSpannable(String text, int start, int end, int textSizePx) {
        return makeSizedSpan(text, start, end, textSizePx);
    }

    /**
     * Characters start (inclusive) to end (exclusive) are drawn at textSizePx pixels.
     */
    public static SpannableString makeSizedSpan(String text, int start, int end, int textSizePx) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
