package com.study.vascular.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;

import java.util.ArrayList;
import java.util.List;

/**
 * The informed consents the user agreed to are kept as JSON under "LocalInformedConsents".
 */
public final class AgreementUtils {
    private AgreementUtils() {
    }

    /**
     * An empty text gives an empty list.
     */
    public static List<InformedConsent> parseConsents(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>(0);
        }
        List<InformedConsent> consents = JsonUtils.getGson().fromJson(json, new TypeToken<List<InformedConsent>>() {
        }.getType());
        return consents == null ? new ArrayList<>(0) : consents;
    }

    public static List<InformedConsent> getAgreements() {
        return parseConsents(PrefsUtils.getString("LocalInformedConsents", ""));
    }
}
