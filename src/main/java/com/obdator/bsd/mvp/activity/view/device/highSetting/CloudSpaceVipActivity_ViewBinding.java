/*
 * Wires the activity's annotated view fields and its click handler to the views of its layout. The
 * constructor looks up each view by id and stores it on the activity. Four of the views also get a
 * debouncing click listener that forwards to the activity's onClick, and those views are kept here
 * so unbind can remove the listeners. unbind clears every field and listener, and a second call
 * throws.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class CloudSpaceVipActivity_ViewBinding implements Unbinder {
    private CloudSpaceVipActivity target;

    private View view7f090299;
    private View view7f0902be;
    private View view7f0903e8;
    private View view7f090a16;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public CloudSpaceVipActivity_ViewBinding(CloudSpaceVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudSpaceVipActivity_ViewBinding(final CloudSpaceVipActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException, with the quoted field description in the
        // message, when the id is absent under source, so a layout missing any of these ids fails
        // at binding time.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
        target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
        // Kept only so unbind can detach this listener; the other three clickable views follow the
        // same pattern.
        view7f090299 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive right after the first, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlTitleChoice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_pwd_del, "field 'mFlPwdDel' and method 'onClick'");
        target.mFlPwdDel = Utils.castView(view, R.id.fl_pwd_del, "field 'mFlPwdDel'", FrameLayout.class);
        view7f0902be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
        target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_pay_agreement, "field 'mIvPayAgreement' and method 'onClick'");
        target.mIvPayAgreement = Utils.castView(view, R.id.iv_pay_agreement, "field 'mIvPayAgreement'", ImageView.class);
        view7f0903e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
        target.mLlContents = Utils.findRequiredViewAsType(source, R.id.ll_contents, "field 'mLlContents'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        view7f090a16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlWxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'mRlWxPay'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a second call throw instead of nulling the
        // fields again.
        CloudSpaceVipActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvBack = null;
        target.mFlBack = null;
        target.mTvTitle = null;
        target.mLlTitleChoice = null;
        target.mFlPwdDel = null;
        target.mAppbar = null;
        target.mRootMain = null;
        target.mWebView = null;
        target.mIvPayAgreement = null;
        target.mTvPayPrice = null;
        target.mLlContents = null;
        target.mTvPay = null;
        target.mRlWxPay = null;

        // Removing the listeners stops the views from keeping references to the activity after
        // unbind.
        view7f090299.setOnClickListener(null);
        view7f090299 = null;
        view7f0902be.setOnClickListener(null);
        view7f0902be = null;
        view7f0903e8.setOnClickListener(null);
        view7f0903e8 = null;
        view7f090a16.setOnClickListener(null);
        view7f090a16 = null;
    }
}
