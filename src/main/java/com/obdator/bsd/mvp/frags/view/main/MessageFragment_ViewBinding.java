/*
 * Connects MessageFragment's title, device picker, tabs, pager and layout views to its fields, and
 * routes clicks on the title-choice row to onTitleChoiceClicked. The clickable row is kept in
 * llTitleChoiceView so unbind can detach its listener. unbind clears the target first, so a second
 * call throws.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.google.android.material.tabs.TabLayout;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View llTitleChoiceView;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mIvDeviceChoice = Utils.findRequiredViewAsType(source, R.id.iv_device_choice, "field 'mIvDeviceChoice'", ImageView.class);
        // Looked up once as a plain view so the same instance can serve both the field cast and
        // the click listener.
        View view = Utils.findRequiredView(source, R.id.ll_title_choice, "field 'mLlTitleChoice' and method 'onTitleChoiceClicked'");
        target.mLlTitleChoice = Utils.castView(view, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
        this.llTitleChoiceView = view;
        // The debouncing listener drops rapid repeat taps, so one double-tap does not build the
        // popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleChoiceClicked();
            }
        });
        target.mTlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", TabLayout.class);
        target.mVpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'mVpMessage'", ViewPager.class);
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mIvDeviceChoice = null;
        target.mLlTitleChoice = null;
        target.mTlTitle = null;
        target.mVpMessage = null;
        target.mRlMain = null;
        target.mAppbar = null;

        // Removing the listener drops the anonymous listener's hold on the fragment captured in
        // the constructor.
        llTitleChoiceView.setOnClickListener(null);
        llTitleChoiceView = null;
    }
}
