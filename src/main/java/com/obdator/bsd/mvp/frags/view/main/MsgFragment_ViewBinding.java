/*
 * Binds eight views from MsgFragment's layout into the fragment's fields and sets them to null
 * again in unbind; no click listeners are attached. Each id is required, so a missing or wrongly
 * typed view throws while the binding is being built, and a second unbind fails.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.utils.ProjectNoDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgFragment_ViewBinding implements Unbinder {
    private MsgFragment target;

    public MsgFragment_ViewBinding(MsgFragment target, View source) {
        this.target = target;

        target.mRvMessageList = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'mRvMessageList'", RecyclerView.class);
        target.mSrlMain = Utils.findRequiredViewAsType(source, R.id.srl_main, "field 'mSrlMain'", SmartRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", ProjectNoDataLayout.class);
        target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
        target.tv_msg_time = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tv_msg_time'", TextView.class);
        target.tv_msg_date = Utils.findRequiredViewAsType(source, R.id.tv_msg_date, "field 'tv_msg_date'", TextView.class);
        // The two left views are bound as plain View, with no type cast.
        target.view_left1 = Utils.findRequiredView(source, R.id.view_left1, "field 'view_left1'");
        target.view_left2 = Utils.findRequiredView(source, R.id.view_left2, "field 'view_left2'");
    }

    @Override
    public void unbind() {
        MsgFragment target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMessageList = null;
        target.mSrlMain = null;
        target.llNoData = null;
        target.mSuspensionBar = null;
        target.tv_msg_time = null;
        target.tv_msg_date = null;
        target.view_left1 = null;
        target.view_left2 = null;
    }
}
