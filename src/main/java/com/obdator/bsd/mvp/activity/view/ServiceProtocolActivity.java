/*
 * Shows either the service agreement or the privacy policy in a WebView, chosen by the
 * SERVICE_TYPE string extra. initWidget reads the extra, and initData, which relies on it being
 * set, picks the title and the page. A value of "1" gives the agreement; any other number gives
 * the policy.
 */
package com.obdator.bsd.mvp.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseTitleActivity;

public class ServiceProtocolActivity extends BaseTitleActivity {


    /**
     * The extra must hold a decimal integer string; null or other text makes Integer.parseInt
     * throw in initData.
     */
    public static final String SERVICE_TYPE = "SERVICE_TYPE";
    @BindView(R.id.webView)
    WebView mWebView;
    private String mType;


    public static void show(Context context, Bundle args) {
        Intent intent = new Intent(context, ServiceProtocolActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected int childView() {
        return R.layout.activity_service_protocol;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Intent intent = getIntent();
        mType = intent.getStringExtra(SERVICE_TYPE);
    }

    @Override
    protected void initData() {
        super.initData();
        if (Integer.parseInt(mType) == 1) {
            setActivityTitle(getResources().getString(R.string.label_registerfragment_protocol));//服务协议
        } else {
            setActivityTitle(getResources().getString(R.string.label_registerfragment_ys_policy));//隐私政策
        }
        initWebView();
    }

    private void initWebView() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // 启用 javaScript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 装载网页
        if (Integer.parseInt(mType) == 1) {
            mWebView.loadUrl("http://app.vendor.example/app/protocol/YOUR_APP_ID");//服务协议
        } else {
            mWebView.loadUrl("http://app.vendor.example/app/privacy/YOUR_APP_ID");//隐私政策
        }
    }


}
