/*
 * Screen that titles itself "历史版本" and loads the page whose address arrives in the "WEB_URL" extra
 * into a WebView, with JavaScript and DOM storage turned on.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseTitleActivity;

/**
 * 固件历史版本：网页显示 WEB_URL
 */
public class VersionHistoryActivity extends BaseTitleActivity {

    private WebView mWebView;
    private String mWebUrl;

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VersionHistoryActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mWebUrl = bundle.getString("WEB_URL");
        return true;
    }

    @Override
    protected int childView() {
        // Reuses the help layout, which has to hold a WebView with the id webView.
        return R.layout.activity_use_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle("历史版本");
        mWebView = findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient() {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handing it to a browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales the page down to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Without the extra nothing is loaded and the page stays blank.
        if (mWebUrl != null) {
            mWebView.loadUrl(mWebUrl);
        }
    }
}
