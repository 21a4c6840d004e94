/*
 * Links ScanCodeSuccessActivity's appbar field and its onViewClicked handler to the layout,
 * following the ButterKnife binder pattern. Both buttons get debouncing listeners that call the
 * same method, which branches on the view id. unbind clears the field and the listeners, and
 * throws if it is run twice.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class ScanCodeSuccessActivity_ViewBinding implements Unbinder {
    private ScanCodeSuccessActivity target;

    private View viewAddLock;
    private View viewReturn;

    /**
     * Searches the activity's decor view for the ids.
     */
    public ScanCodeSuccessActivity_ViewBinding(ScanCodeSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanCodeSuccessActivity_ViewBinding(final ScanCodeSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", FrameLayout.class);
        // Neither button has a field, so only their views are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.btn_add_lock, "method 'onViewClicked'");
        viewAddLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_return, "method 'onViewClicked'");
        viewReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanCodeSuccessActivity target = this.target;
        // The target is nulled on the first call, so a repeated unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppbar = null;

        // Detaching the listeners drops their references to the activity.
        viewAddLock.setOnClickListener(null);
        viewAddLock = null;
        viewReturn.setOnClickListener(null);
        viewReturn = null;
    }
}
