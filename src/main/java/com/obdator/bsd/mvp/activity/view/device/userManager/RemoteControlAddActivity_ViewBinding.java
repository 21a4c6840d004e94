/*
 * Binds the views of a RemoteControlAddActivity layout onto the activity's fields with Butter
 * Knife, and attaches click handling for three views. The constructor looks up each required view
 * by id under a root view, assigns it to the matching target field, and wires btn_next, fl_back
 * and btn_reset to the target's single onViewClicked method. The clickable views are also kept
 * here so unbind can later detach their listeners. The intended order is to construct once after
 * the layout exists, then call unbind exactly once. After that, every bound field is null.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class RemoteControlAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it to detect a second call.
     */
    private RemoteControlAddActivity target;

    /**
     * These hold the clickable views so unbind can remove their listeners, since fl_back and
     * btn_reset are not stored on the activity at all.
     */
    private View viewBtnNext;
    private View viewFlBack;
    private View viewBtnReset;

    public RemoteControlAddActivity_ViewBinding(RemoteControlAddActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public RemoteControlAddActivity_ViewBinding(final RemoteControlAddActivity target, View source) {
        this.target = target;
        // Each required lookup throws IllegalStateException if the id is missing or the view has
        // the wrong type, with the quoted description naming the field in the message.
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
        View view;
        // btn_next is both a field and a click source, so it is found once and then cast, letting
        // the stored field and the listener share the same View instance.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", RelativeLayout.class);
        viewBtnNext = view;
        // DebouncingOnClickListener drops rapid repeat clicks. All three listeners call the same
        // onViewClicked, which must tell the buttons apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mIvLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'mIvLogo2'", ImageView.class);
        target.mRlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'mRlStart'", RelativeLayout.class);
        target.mRlBinding = Utils.findRequiredViewAsType(source, R.id.rl_binding, "field 'mRlBinding'", RelativeLayout.class);
        target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
        target.mIvBinding = Utils.findRequiredViewAsType(source, R.id.iv_binding, "field 'mIvBinding'", ImageView.class);
        target.mIvFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'mIvFind'", ImageView.class);
        target.mVFindCloud = Utils.findRequiredView(source, R.id.v_find_cloud, "field 'mVFindCloud'");
        target.mVCloudBinding = Utils.findRequiredView(source, R.id.v_cloud_binding, "field 'mVCloudBinding'");
        target.mRlSucc = Utils.findRequiredViewAsType(source, R.id.rl_succ, "field 'mRlSucc'", RelativeLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mRlFail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'mRlFail'", RelativeLayout.class);
        target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
        target.mTvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'mTvCloud'", TextView.class);
        target.mTvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'mTvFind'", TextView.class);
        target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
        target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'mLlCenter'", LinearLayout.class);
        target.mTvErrHint = Utils.findRequiredViewAsType(source, R.id.tv_err_hint, "field 'mTvErrHint'", TextView.class);
        target.mLlCenter2 = Utils.findRequiredViewAsType(source, R.id.ll_center2, "field 'mLlCenter2'", LinearLayout.class);
        // Only a click handler is bound here, so the view is kept in this class's field rather
        // than on the activity.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
        viewBtnReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RemoteControlAddActivity target = this.target;
        // Unbinding is one-shot: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields are nulled, so the binding counts as cleared from this point
        // on.
        this.target = null;

        target.mAppbar = null;
        target.mTvHint = null;
        target.mTvHint2 = null;
        target.mBtnNext = null;
        target.mIvLogo = null;
        target.mIvLogo2 = null;
        target.mRlStart = null;
        target.mRlBinding = null;
        target.mIvCloud = null;
        target.mIvBinding = null;
        target.mIvFind = null;
        target.mVFindCloud = null;
        target.mVCloudBinding = null;
        target.mRlSucc = null;
        target.mTvTime = null;
        target.mRlFail = null;
        target.mRootMain = null;
        target.mTvCloud = null;
        target.mTvFind = null;
        target.mTvBind = null;
        target.mLlCenter = null;
        target.mTvErrHint = null;
        target.mLlCenter2 = null;

        // Each anonymous listener captures target. Removing the listeners stops these views from
        // keeping the activity reachable after unbind.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewBtnReset.setOnClickListener(null);
        viewBtnReset = null;
    }
}
