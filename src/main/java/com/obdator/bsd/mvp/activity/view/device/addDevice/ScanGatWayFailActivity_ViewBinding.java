/*
 * Binds ScanGatWayFailActivity's four view fields and wires three clickable ids to its onClick
 * method through debouncing listeners, following the ButterKnife binder pattern. btn_sequence is
 * both a field and a click target, while btn_back and fl_back are click-only. unbind nulls the
 * fields, detaches the three listeners and refuses a second call.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class ScanGatWayFailActivity_ViewBinding implements Unbinder {
    private ScanGatWayFailActivity target;

    private View viewBtnBack;
    private View viewSequence;
    private View viewFlBack;

    /**
     * Uses the decor view as the root to search.
     */
    public ScanGatWayFailActivity_ViewBinding(ScanGatWayFailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanGatWayFailActivity_ViewBinding(final ScanGatWayFailActivity target, View source) {
        this.target = target;

        View view;
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", FrameLayout.class);
        target.mTvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'mTvErr'", TextView.class);
        // Found once, then cast for the field and kept for unbind. The description string is used
        // in the error if the id is missing or is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_sequence, "field 'mBtnSequence' and method 'onClick'");
        target.mBtnSequence = Utils.castView(view, R.id.btn_sequence, "field 'mBtnSequence'", Button.class);
        viewSequence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvFialLogo = Utils.findRequiredViewAsType(source, R.id.iv_fial_logo, "field 'mIvFialLogo'", ImageView.class);
        // A click-only view: nothing is assigned on the activity, and only the reference is kept
        // so the listener can be cleared.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanGatWayFailActivity target = this.target;
        // A cleared target shows that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppbar = null;
        target.mTvErr = null;
        target.mBtnSequence = null;
        target.mIvFialLogo = null;

        // Removing the listeners releases the activity held by each anonymous listener.
        viewSequence.setOnClickListener(null);
        viewSequence = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
    }
}
