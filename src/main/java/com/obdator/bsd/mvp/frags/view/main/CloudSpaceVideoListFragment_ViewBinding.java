/*
 * Binds the video-list fragment's empty-state layout, swipe-menu list and pull-to-refresh
 * container from an inflated view into the fragment's fields, and clears them again on unbind.
 * Each lookup is required, so a missing or mistyped view throws during construction.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.utils.ProjectNoDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CloudSpaceVideoListFragment_ViewBinding implements Unbinder {
    private CloudSpaceVideoListFragment target;

    public CloudSpaceVideoListFragment_ViewBinding(CloudSpaceVideoListFragment target, View source) {
        this.target = target;

        target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", ProjectNoDataLayout.class);
        target.mRvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRvVideoList'", SwipeMenuRecyclerView.class);
        target.mSrlMain = Utils.findRequiredViewAsType(source, R.id.srl_main, "field 'mSrlMain'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CloudSpaceVideoListFragment target = this.target;
        // A second unbind call fails fast here, because target is cleared just below on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlNoData = null;
        target.mRvVideoList = null;
        target.mSrlMain = null;
    }
}
