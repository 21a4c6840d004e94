/*
 * Shows a shop web page in a WebView under the title "商城". Every onResume creates the loading
 * popup, installs the WebViewClient again and loads Common.Constance.SERVICE_SHOPPING.
 * onPageFinished dismisses the popup. The client hands "openapp" links to an external app, but
 * only when a specific package is installed, and sends one download address to another app through
 * ACTION_VIEW. The back key walks back through the page history before it leaves the activity.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleActivity;
import com.ralnolor.common.utils.LogUtil;

@BindEventBus
public class ShoppingActivity extends BaseTitleActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    private Handler handler = new Handler();

    public static void show(Context context) {
        context.startActivity(new Intent(context, ShoppingActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle("商城");
    }

    @Override
    protected int childView() {
        return R.layout.activity_shopping;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen loads the shop start page again.
        initLoading();
        initWebView();
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtil.d("L-WL", "initWebView 网页事件 点击：");
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The WebView calls this request overload from API 24 on. Older versions call the
                // String overload below instead.
                String url = request.getUrl().toString();
                LogUtil.d("L-WL", "initWebView shouldOverrideUrlLoading:");
                String urlDefault = "https://wqs.jd.com/downloadApp/downloadAppIOSMPage.html?channel=jd-m&M_sourceFrom=dp";
                // This one address gets the default handling, which returns false so the WebView
                // loads it itself.
                if (urlDefault.equals(url)) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                // openapp links are always consumed (return true). They open through ACTION_VIEW
                // only when checkPackage finds the app. Otherwise they are dropped, so the WebView
                // never tries to load that scheme.
                if (url.startsWith("openapp")) {
                    //判断是否存在京东客户端
                    boolean hasJdPackage = checkPackage();
                    if (hasJdPackage) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } else if ("https://apk.360buyimg.com/jdmobile/jd-mxz.apk".equals(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The String overload loads every URL in this WebView itself and returns true to
                // show the navigation was handled.
                view.loadUrl(url);
                LogUtil.d("L-WL", "initWebView shouldOverrideUrlLoading url:");
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d("L-WL", "initWebView onPageStarted:");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d("L-WL", "initWebView onPageFinished:");
                // Dismisses the popup that initLoading created in onResume.
                mLoadingPop.dismiss();
            }
        });
        WebSettings settings = mWebView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        // LOAD_DEFAULT uses cached responses the way their HTTP cache headers allow.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置可以使用localStorage
        settings.setDomStorageEnabled(true);
        mWebView.loadUrl(Common.Constance.SERVICE_SHOPPING);
    }

    /**
     * Shows the loading popup centred over mRootMain on the UI thread. If mLoadingPop is still
     * null, it calls initLoading instead.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingPop != null) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                    } else {
                        initLoading();
                    }
                }
            });
        }
    };

    public boolean checkPackage() {
        // Returns true when getApplicationInfo finds the package. The flag also matches packages
        // that were uninstalled but kept their data.
        String targetPackage = "com.jingdong.app.mall";
        PackageManager pm = getPackageManager();
        try {
            pm.getApplicationInfo(targetPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Removes any pending post of runnable, so it cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when there is nothing to go back to
        // does the base class handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
