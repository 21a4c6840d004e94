/*
 * Connects SearchNoGatewayActivity to its inflated views. It stores the app bar in mAppbar and
 * attaches debounced click listeners to the back, add-gateway and skip views, each forwarding the
 * tapped view to onViewClicked. unbind undoes this exactly once, clearing the field and removing
 * the listeners.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class SearchNoGatewayActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null target marks the bindings as already cleared.
     */
    private SearchNoGatewayActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View viewFlBack;
    private View viewTvAddGateway;
    private View viewTvSkip;

    /**
     * Uses the window's decor view as the search root, so it must run after the content view is
     * set.
     */
    public SearchNoGatewayActivity_ViewBinding(SearchNoGatewayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchNoGatewayActivity_ViewBinding(final SearchNoGatewayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has another type; the quoted
        // description names the field in that exception.
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        viewFlBack = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // one to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_gateway, "method 'onViewClicked'");
        viewTvAddGateway = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
        viewTvSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchNoGatewayActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppbar = null;

        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewTvAddGateway.setOnClickListener(null);
        viewTvAddGateway = null;
        viewTvSkip.setOnClickListener(null);
        viewTvSkip = null;
    }
}
