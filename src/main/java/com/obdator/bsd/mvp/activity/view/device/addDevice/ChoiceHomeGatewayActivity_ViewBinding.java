/*
 * Binds the views of ChoiceHomeGatewayActivity. The constructor stores the gateway list, title,
 * skip text and app bar in the activity's fields and sends clicks on the back and skip frames to
 * onViewClicked, which switches on the view id. unbind clears those fields and listeners once and
 * throws if called again.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class ChoiceHomeGatewayActivity_ViewBinding implements Unbinder {
    private ChoiceHomeGatewayActivity target;

    private View viewFlBack;
    private View viewFlSkip;

    public ChoiceHomeGatewayActivity_ViewBinding(ChoiceHomeGatewayActivity target) {
        // Searches the window's decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ChoiceHomeGatewayActivity_ViewBinding(final ChoiceHomeGatewayActivity target, View source) {
        this.target = target;

        target.mRvGatewayList = Utils.findRequiredViewAsType(source, R.id.rv_gateway_list, "field 'mRvGatewayList'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);

        // Both frames share one handler; DebouncingOnClickListener drops rapid repeat taps, on top
        // of the skip path's own CustomClickUtil check.
        viewFlBack = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        viewFlBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewFlSkip = Utils.findRequiredView(source, R.id.fl_skip, "method 'onViewClicked'");
        viewFlSkip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChoiceHomeGatewayActivity target = this.target;
        // A null target marks bindings already cleared, so a repeated unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvGatewayList = null;
        target.mTvTitle = null;
        target.mTvSkip = null;
        target.mAppbar = null;

        viewFlBack.setOnClickListener(null);
        viewFlBack = null;

        viewFlSkip.setOnClickListener(null);
        viewFlSkip = null;
    }
}
