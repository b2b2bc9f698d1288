/*
 * Server answer carrying the latest consent documents as a list of InformedConsent.
 */
package com.huawei.hiresearch.bridge.model.consent;

import java.util.List;

/**
 * 最新的知情同意列表
 */
public class InformedConsentsRet {
    private List<InformedConsent> informedConsents;

    public List<InformedConsent> getInformedConsents() {
        return informedConsents;
    }
}
