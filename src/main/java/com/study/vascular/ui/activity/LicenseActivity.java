/*
 * Shows the bundled license page in a WebView loaded from the app's assets and scaled to the
 * screen width, and destroys the WebView when the activity is destroyed.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;

public class LicenseActivity extends BaseActivity {

    @BindView(R.id.wv_license)
    WebView wvLicense;

    @Override
    public int getLayoutId() {
        return R.layout.activity_license;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.license));
        WebSettings webSettings = wvLicense.getSettings();
        // The wide viewport together with overview mode zooms the page out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Loads the file from the app's asset folder through a file URL.
        wvLicense.loadUrl("file:////android_asset/license.html");
    }

    @Override
    protected void onDestroy() {
        // The WebView's history is cleared and the WebView destroyed before the base onDestroy
        // runs, and the field is then dropped.
        if (null != wvLicense) {
            wvLicense.clearHistory();
            wvLicense.destroy();
            wvLicense = null;
        }
        super.onDestroy();
    }
}
