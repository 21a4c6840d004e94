/*
 * Connects ScanCodeActivity's @BindView fields and its onViewClicked handler to views in the
 * inflated layout, following the ButterKnife binder pattern. The constructor looks up each
 * required id and keeps the views that get click listeners. It routes all three clicks through
 * DebouncingOnClickListener to the single onViewClicked method, which tells them apart by id.
 * unbind reverses this and may run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
    private ScanCodeActivity target;

    private View viewLighting;
    private View viewBack;
    private View viewManual;

    /**
     * Binds against the activity's decor view, so the whole window is searched.
     */
    public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // This id backs both a field and a click handler, so it is found once and then cast. The
        // text argument names both for the error raised if the view is missing or of another type.
        view = Utils.findRequiredView(source, R.id.iv_lighting, "field 'mIvLighting' and method 'onViewClicked'");
        target.mIvLighting = Utils.castView(view, R.id.iv_lighting, "field 'mIvLighting'", ImageView.class);
        viewLighting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_manual, "field 'mTvManual' and method 'onViewClicked'");
        target.mTvManual = Utils.castView(view, R.id.tv_manual, "field 'mTvManual'", TextView.class);
        viewManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'mTvHint1'", TextView.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
        target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
        // fl_back has only a click handler, so no field is assigned.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanCodeActivity target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvLighting = null;
        target.mTvManual = null;
        target.mTvHint1 = null;
        target.mAppbar = null;
        target.mRootMain = null;

        // Removing the listeners stops these views from referring back to the activity.
        viewLighting.setOnClickListener(null);
        viewLighting = null;
        viewManual.setOnClickListener(null);
        viewManual = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
