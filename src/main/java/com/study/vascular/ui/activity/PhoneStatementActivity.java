/*
 * Shows the statement text with two character ranges coloured and made clickable, each opening one
 * agreement page in CustomWebViewActivity. The URLs come from the informed consents stored in
 * preferences under "LocalInformedConsents". Without them the links still look active, but clicks
 * do nothing.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.AgreementUtils;
import com.study.vascular.utils.ClickUtils;

import java.util.List;

public class PhoneStatementActivity extends BaseActivity {
    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * Filled from the first and second stored consents; both stay null when none are stored.
     */
    private String firstStatementUrl;
    private String secondStatementUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_ins;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        setTitle(R.string.mine_read_agree_statement);
        String consentList = PrefsUtils.getString("LocalInformedConsents", "");
        if (!isAgreementMissing(consentList)) {
            extractAgreementUrls(consentList);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tvJump.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        // The ranges 21-36 and 37-56 are fixed offsets into the tv_jump text. That text must be at
        // least 56 characters long, with the link words at those positions. The colour and click
        // spans share the same ranges.
        builder.setSpan(span, 21, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, 37, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ClickUtils.getInstance().isFastClick(widget)) {
                    return;
                }
                // With no stored consent the click is ignored.
                if (firstStatementUrl == null) {
                    return;
                }
                CustomWebViewActivity.start(PhoneStatementActivity.this, getString(R.string.statement_1), firstStatementUrl, 2);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ClickUtils.getInstance().isFastClick(widget)) {
                    return;
                }
                if (secondStatementUrl == null) {
                    return;
                }
                CustomWebViewActivity.start(PhoneStatementActivity.this, getString(R.string.statement_4), secondStatementUrl, 2);
            }
        };
        builder.setSpan(clickableSpan, 21, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 37, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvJump.setText(builder);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Needs at least two parsed consents: the first feeds the statement_1 link and the second the
     * statement_4 link.
     */
    private void extractAgreementUrls(String consentList) {
        List<InformedConsent> informedConsents = AgreementUtils.parseConsents(consentList);
        firstStatementUrl = informedConsents.get(0).getUrl();
        secondStatementUrl = informedConsents.get(1).getUrl();
    }

    private boolean isAgreementMissing(String consentList) {
        if (TextUtils.isEmpty(consentList)) {
            LogUtils.i(TAG, " initData " + "协议丢失");
            return true;
        }
        return false;
    }
}
