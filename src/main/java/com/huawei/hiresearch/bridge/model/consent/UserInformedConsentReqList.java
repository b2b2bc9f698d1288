/*
 * Request body listing the consents a user signed. The given list is stored as passed, without a
 * copy.
 */
package com.huawei.hiresearch.bridge.model.consent;

import java.util.List;

/**
 * 用户签署的知情同意记录
 */
public class UserInformedConsentReqList {
    private final List<InformedConsent> informedConsents;

    public UserInformedConsentReqList(List<InformedConsent> informedConsents) {
        this.informedConsents = informedConsents;
    }
}
