/*
 * Help screen that shows a single web page inside a WebView under a fixed title. Each onResume
 * prepares the loading popup, reconfigures the WebView and loads the page again. The WebViewClient
 * keeps link navigation inside the WebView and only logs page and key events.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseTitleActivity;
import com.ralnolor.common.utils.LogUtil;

public class UseHelpActivity extends BaseTitleActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
/*
* 使用帮助
* */

    public static void show(Context context) {
        Intent intent = new Intent(context, UseHelpActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int childView() {
        return R.layout.activity_use_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title is a fixed string rather than a string resource.
        String titleName = "使用帮助";
        setActivityTitle(titleName);
    }

    @Override
    protected void onResume() {
        // Because this runs on every resume, returning to the screen replaces the client and
        // reloads the page from the start.
        super.onResume();
        initLoading();
        initWebView();
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtil.d("L-WL", "HelpActivity shouldOverrideKeyEvent：");
                return super.shouldOverrideKeyEvent(view,event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps every navigated link
                // inside this WebView instead of handing it to another app.
                LogUtil.d("L-WL", "HelpActivity shouldOverrideUrlLoading：" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d("L-WL", "HelpActivity onPageStarted：");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d("L-WL", "HelpActivity onPageFinished：");
            }
        });
        // JavaScript and DOM storage are enabled for the page, and wide viewport with overview
        // mode scales its width to fit the screen.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 使用帮助
        mWebView.loadUrl("http://app.example/app/instructions/showdoc/b370686aa423428dbac2d234d5d49691");
    }

}
