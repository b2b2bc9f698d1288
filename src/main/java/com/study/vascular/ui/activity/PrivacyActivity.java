package com.study.vascular.ui.activity;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.vascular.R;
import com.study.vascular.utils.ConfigUtils;

import java.util.List;

/**
 * Lists the privacy statements of the study, each opening its page.
 */
public class PrivacyActivity extends AgreementsActivity {

    @Override
    protected int getTitleRes() {
        return R.string.mine_privacy;
    }

    @Override
    protected List<InformedConsent> getConsents() {
        return ConfigUtils.getPrivacyList(this);
    }
}
