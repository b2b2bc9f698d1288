package com.study.vascular.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.utils.ClickUtils;

/**
 * Introduces the study to a signed-in user who hasn't joined it yet; joining goes on to the profile
 * form (InputInfoActivity, mode 1), which receives the bundle this screen was opened with.
 */
public class ProductIntroductionActivity extends BaseActivity {
    private Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_introduction;
    }

    @Override
    public void initData(Intent intent) {
        if (intent != null) {
            bundle = intent.getBundleExtra("bundle");
        }
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_join_study).setOnClickListener(this::onJoinClicked);
    }

    private void onJoinClicked(View view) {
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        InputInfoActivity.startWithFlagAndBundle(this, 1, bundle);
        finish();
    }
}
