/*
 * Connects MoreFragment to its inflated layout. The constructor looks up each view by id and
 * stores the typed ones in the fragment's fields. It gives twelve views a
 * DebouncingOnClickListener that forwards to MoreFragment.onClick. unbind reverses this: it nulls
 * the fragment's fields, removes every listener and drops the held views. The two steps run once
 * each, in that order, and a second unbind throws.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Keeps the target and every clickable view, so unbind can detach listeners even from views the
 * fragment has no field for.
 */
public class MoreFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    private MoreFragment target;

    /**
     * Kept only for listener removal. Four of these (ll_user_set, ll_help, ll_phone,
     * ll_door_activate) exist only here, because the fragment declares no field for them.
     */
    private View flBackView;
    private View llHomeView;
    private View llDeviceManagementView;
    private View llDeviceMsgView;
    private View llShopView;
    private View llSysSetView;
    private View llAboutView;
    private View ivMainHeadView;
    private View llUserSetView;
    private View llHelpView;
    private View llPhoneView;
    private View llDoorActivateView;

    /**
     * source is the root of the fragment's layout. The findRequired calls throw if an id is
     * missing and castView throws on a wrong type, so a layout change that drops or retypes one of
     * these ids fails at bind time.
     */
    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        View view;
        // Bound to a field but given no listener; back taps are handled through fl_back instead.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // The description string appears only in the exception message when the lookup fails.
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
        target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
        flBackView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, across all bound views.
        // It hands the one that passes to target.onClick with the clicked view, whose id selects
        // the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onClick'");
        target.mLlHome = Utils.castView(view, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
        llHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Used as the anchor when showToWx shows the popup.
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_device_management, "field 'mLlDeviceManagement' and method 'onClick'");
        target.mLlDeviceManagement = Utils.castView(view, R.id.ll_device_management, "field 'mLlDeviceManagement'", LinearLayout.class);
        llDeviceManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_msg, "field 'mLlDeviceMsg' and method 'onClick'");
        target.mLlDeviceMsg = Utils.castView(view, R.id.ll_device_msg, "field 'mLlDeviceMsg'", LinearLayout.class);
        llDeviceMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Field only: ll_account_set has no click binding, so taps on it reach no handler from
        // here.
        target.mLlAccountSet = Utils.findRequiredViewAsType(source, R.id.ll_account_set, "field 'mLlAccountSet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_shop, "field 'mLlShop' and method 'onClick'");
        target.mLlShop = Utils.castView(view, R.id.ll_shop, "field 'mLlShop'", LinearLayout.class);
        llShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sys_set, "field 'mLlSysSet' and method 'onClick'");
        target.mLlSysSet = Utils.castView(view, R.id.ll_sys_set, "field 'mLlSysSet'", LinearLayout.class);
        llSysSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onClick'");
        target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
        llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_head, "field 'mIvMainHead' and method 'onClick'");
        target.mIvMainHead = Utils.castView(view, R.id.iv_main_head, "field 'mIvMainHead'", RoundedImageView.class);
        ivMainHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxvUsername = Utils.findRequiredViewAsType(source, R.id.txv_username, "field 'mTxvUsername'", TextView.class);
        target.mTxvPhone = Utils.findRequiredViewAsType(source, R.id.txv_phone, "field 'mTxvPhone'", TextView.class);
        // Listener only, because the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_user_set, "method 'onClick'");
        llUserSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
        llHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
        llPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_door_activate, "method 'onClick'");
        llDoorActivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MoreFragment target = this.target;
        // Guards against a second unbind on already-cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the throw above.
        this.target = null;

        // Nulling these lets the layout's views be released while the fragment object lives on.
        // Touching these fields afterwards throws a NullPointerException.
        target.mIvBack = null;
        target.mFlBack = null;
        target.mLlHome = null;
        target.mLlMain = null;
        target.mLlDeviceManagement = null;
        target.mLlDeviceMsg = null;
        target.mLlAccountSet = null;
        target.mLlShop = null;
        target.mLlSysSet = null;
        target.mLlAbout = null;
        target.mIvMainHead = null;
        target.mTxvUsername = null;
        target.mTxvPhone = null;

        // Removing listeners stops taps on any still-attached view from calling onClick on a
        // fragment whose fields are now null.
        flBackView.setOnClickListener(null);
        flBackView = null;
        llHomeView.setOnClickListener(null);
        llHomeView = null;
        llDeviceManagementView.setOnClickListener(null);
        llDeviceManagementView = null;
        llDeviceMsgView.setOnClickListener(null);
        llDeviceMsgView = null;
        llShopView.setOnClickListener(null);
        llShopView = null;
        llSysSetView.setOnClickListener(null);
        llSysSetView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
        ivMainHeadView.setOnClickListener(null);
        ivMainHeadView = null;
        llUserSetView.setOnClickListener(null);
        llUserSetView = null;
        llHelpView.setOnClickListener(null);
        llHelpView = null;
        llPhoneView.setOnClickListener(null);
        llPhoneView = null;
        llDoorActivateView.setOnClickListener(null);
        llDoorActivateView = null;
    }
}
