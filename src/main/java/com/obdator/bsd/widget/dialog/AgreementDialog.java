/*
 * Shows the agreement content from the bean as HTML in a WebView, inside a centred dialog 85 % as
 * wide as the screen. The two buttons only forward to the listener. No button calls dismiss, and
 * back presses and outside touches are disabled, so the listener's submitSuccess or cancelExit
 * must close the dialog or leave the screen. The bean and listener come from the constructor and
 * are read only in onCreate and on taps.
 */
package com.obdator.bsd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RespAgreeentBean;

/*******************************************************************************
 * Description: 用户协议，需同意或退出
 ******************************************************************************/
public class AgreementDialog extends Dialog {

    private Activity mActivity;
    private RespAgreeentBean mAgreementBean;
    public SysNotificationListenter selectListenter;

    public interface SysNotificationListenter {

        void submitSuccess();

        void cancelExit();
    }

    /**
     * Not cancelable: only agreeing or exiting closes it.
     */
    public AgreementDialog(Activity activity, SysNotificationListenter listenter, RespAgreeentBean bean) {
        super(activity);
        this.mActivity = activity;
        this.selectListenter = listenter;
        this.mAgreementBean = bean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the size comes from the setContentView parameters and
        // the window attributes set below.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_agreement, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        // A transparent window background lets the layout's own background shape the dialog
        // instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 85 % of the screen width: a 1080 px screen gives 918 px.
        lp.width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Rendered as HTML.
        WebView webView = (WebView) findViewById(R.id.web_agreement);
        // With a null base URL the WebView loads the HTML with about:blank as its base.
        webView.loadDataWithBaseURL(null, mAgreementBean.getContent(), "text/html", "utf-8", null);

        findViewById(R.id.txv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; closing it is left to the listener.
                selectListenter.cancelExit();
            }
        });
        findViewById(R.id.txv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListenter.submitSuccess();
            }
        });
    }
}
