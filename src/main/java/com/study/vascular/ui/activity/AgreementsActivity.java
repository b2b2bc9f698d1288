/*
 * Builds a column of text rows from a list of informed consents. initView asks getConsents for the
 * list and getTitleRes for the title, both of which a subclass can override, and addRow inflates
 * one row per entry into llAgreements. A row with a URL opens CustomWebViewActivity with type 2 on
 * a tap, and fast repeated taps are ignored.
 */
package com.study.vascular.ui.activity;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.utils.AgreementUtils;
import com.study.vascular.utils.ClickUtils;

import java.util.List;

/**
 * Lists the informed consents the user agreed to; a tap opens the consent's page.
 */
public class AgreementsActivity extends BaseActivity {

    private LinearLayout llAgreements;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreements;
    }

    protected int getTitleRes() {
        return R.string.mine_attended_agreement;
    }

    protected List<InformedConsent> getConsents() {
        return AgreementUtils.getAgreements();
    }

    @Override
    public void initView() {
        llAgreements = findViewById(R.id.ll_agreements);
        setToolbarTitle(getTitleRes());
        List<InformedConsent> consents = getConsents();
        // An empty list gets one placeholder row with a null URL, so it takes no taps; the loop
        // below then adds nothing.
        if (consents.isEmpty()) {
            addRow(getString(R.string.mine_no_agreement), null);
        }
        // The first two consents are the statements the consent dialog names; others show their address.
        for (int i = 0; i < consents.size(); i++) {
            // With three consents, the rows read statement_1, statement_4 and the third consent's
            // URL, and each row opens its own consent's URL.
            String title = i == 0 ? getString(R.string.statement_1)
                    : i == 1 ? getString(R.string.statement_4) : consents.get(i).getUrl();
            addRow(title, consents.get(i).getUrl());
        }
    }

    private void addRow(String title, String url) {
        // Not attached here: addView below adds the row after its text and listener are set.
        TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_agreement, llAgreements, false);
        row.setText(title);
        if (url != null) {
            row.setOnClickListener(v -> {
                if (!ClickUtils.getInstance().isFastClick(v)) {
                    CustomWebViewActivity.start(this, title, url, 2);
                }
            });
        }
        llAgreements.addView(row);
    }
}
