/*
 * Binds the views of ChoiceAddDeiceActivity. The constructor finds two image views and two
 * clickable rows under a root view, stores the images in the activity's fields, and sends clicks
 * on both rows to the activity's one onViewClicked handler, which tells them apart by the view it
 * receives. unbind undoes this once: it drops the target, nulls the fields and removes the
 * listeners.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class ChoiceAddDeiceActivity_ViewBinding implements Unbinder {
    private ChoiceAddDeiceActivity target;

    private View viewLlAddLock;
    private View viewLlAddGateway;

    public ChoiceAddDeiceActivity_ViewBinding(ChoiceAddDeiceActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChoiceAddDeiceActivity_ViewBinding(final ChoiceAddDeiceActivity target, View source) {
        this.target = target;

        target.mIvAddLock = Utils.findRequiredViewAsType(source, R.id.iv_add_lock, "field 'mIvAddLock'", ImageView.class);
        target.mIvAddGateway = Utils.findRequiredViewAsType(source, R.id.iv_add_gateway, "field 'mIvAddGateway'", ImageView.class);

        viewLlAddLock = Utils.findRequiredView(source, R.id.ll_add_lock, "method 'onViewClicked'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before calling doClick.
        viewLlAddLock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewLlAddGateway = Utils.findRequiredView(source, R.id.ll_add_gateway, "method 'onViewClicked'");
        viewLlAddGateway.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChoiceAddDeiceActivity target = this.target;
        // A null target means the bindings were already released, so a second unbind throws
        // instead of failing on nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAddLock = null;
        target.mIvAddGateway = null;

        viewLlAddLock.setOnClickListener(null);
        viewLlAddLock = null;

        viewLlAddGateway.setOnClickListener(null);
        viewLlAddGateway = null;
    }
}
