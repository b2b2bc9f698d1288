package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;

/**
 * Shows one web page under a title: a URL, or a page of the app assets given by its path there.
 * The type says what the page is (1 an article, 2 a statement); both are shown alike.
 */
public class CustomWebViewActivity extends BaseActivity {

    private WebView wvContent;

    public static void start(Context context, int titleRes, String url, int type) {
        start(context, context.getString(titleRes), url, type);
    }

    public static void start(Context context, String title, String url, int type) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_webview;
    }

    @Override
    public void initView() {
        wvContent = findViewById(R.id.wv_content);
        setToolbarTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            return;
        }
        // Links open inside this page instead of a browser.
        wvContent.setWebViewClient(new WebViewClient());
        wvContent.loadUrl(url.contains("://") ? url : "file:///android_asset/" + url);
    }

    @Override
    protected void onDestroy() {
        if (wvContent != null) {
            wvContent.destroy();
            wvContent = null;
        }
        super.onDestroy();
    }
}
