/*
 * Connects MoreMessageFragment to its inflated layout. The constructor looks up ids in the source
 * view, stores thirteen of those views in the fragment's fields, and attaches a click forwarder to
 * the twelve ids that the fragment's onClick handles. The clickable views are also kept in private
 * fields so that unbind can remove their listeners. unbind then sets every fragment field and
 * private view to null, and a second call fails.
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

public class MoreMessageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null marks the binding as cleared.
     */
    private MoreMessageFragment target;

    /**
     * Each view below is kept only so unbind can detach its click listener. Four of them (user
     * set, help, phone, door activate) have no matching field in the fragment.
     */
    private View viewFlBack;
    private View viewLlHome;
    private View viewLlDeviceManagement;
    private View viewLlDeviceMsg;
    private View viewLlShop;
    private View viewLlSysSet;
    private View viewLlAbout;
    private View viewIvMainHead;
    private View viewLlUserSet;
    private View viewLlHelp;
    private View viewLlPhone;
    private View viewLlDoorActivate;

    /**
     * Every lookup is required: a missing id, or a view of the wrong type, makes Utils throw with
     * the field or method name in the message, so the layout ids and the fragment's annotations
     * must stay in step.
     */
    public MoreMessageFragment_ViewBinding(final MoreMessageFragment target, View source) {
        this.target = target;

        View view;
        // The back icon is bound as a field only and gets no click listener.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
        target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
        viewFlBack = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach target.onClick, so
        // the fragment's own isFastClick check is a second filter on top of it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onClick'");
        target.mLlHome = Utils.castView(view, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
        viewLlHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_main gets no listener; the fragment uses it only as the popup's anchor.
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_device_management, "field 'mLlDeviceManagement' and method 'onClick'");
        target.mLlDeviceManagement = Utils.castView(view, R.id.ll_device_management, "field 'mLlDeviceManagement'", LinearLayout.class);
        viewLlDeviceManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_msg, "field 'mLlDeviceMsg' and method 'onClick'");
        target.mLlDeviceMsg = Utils.castView(view, R.id.ll_device_msg, "field 'mLlDeviceMsg'", LinearLayout.class);
        viewLlDeviceMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_account_set is bound as a field but gets no listener here; account-settings taps
        // arrive through ll_user_set instead.
        target.mLlAccountSet = Utils.findRequiredViewAsType(source, R.id.ll_account_set, "field 'mLlAccountSet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_shop, "field 'mLlShop' and method 'onClick'");
        target.mLlShop = Utils.castView(view, R.id.ll_shop, "field 'mLlShop'", LinearLayout.class);
        viewLlShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sys_set, "field 'mLlSysSet' and method 'onClick'");
        target.mLlSysSet = Utils.castView(view, R.id.ll_sys_set, "field 'mLlSysSet'", LinearLayout.class);
        viewLlSysSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onClick'");
        target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
        viewLlAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_head, "field 'mIvMainHead' and method 'onClick'");
        target.mIvMainHead = Utils.castView(view, R.id.iv_main_head, "field 'mIvMainHead'", RoundedImageView.class);
        viewIvMainHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two header text views are fields only, updated by the fragment from cached data and
        // from server data.
        target.mTxvUsername = Utils.findRequiredViewAsType(source, R.id.txv_username, "field 'mTxvUsername'", TextView.class);
        target.mTxvPhone = Utils.findRequiredViewAsType(source, R.id.txv_phone, "field 'mTxvPhone'", TextView.class);
        // From here on, ids are bound for clicks only; the fragment has no field for them, so only
        // the private view reference is kept.
        view = Utils.findRequiredView(source, R.id.ll_user_set, "method 'onClick'");
        viewLlUserSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
        viewLlHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
        viewLlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_door_activate, "method 'onClick'");
        viewLlDoorActivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, because the first call sets target to null.
     */
    @Override
    public void unbind() {
        MoreMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fragment's fields to null drops its references to the destroyed view
        // hierarchy, so any later field access sees null.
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

        // Removing each listener drops the view's reference back to the fragment. Every private
        // view was assigned in the constructor, so none is null at this point.
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewLlHome.setOnClickListener(null);
        viewLlHome = null;
        viewLlDeviceManagement.setOnClickListener(null);
        viewLlDeviceManagement = null;
        viewLlDeviceMsg.setOnClickListener(null);
        viewLlDeviceMsg = null;
        viewLlShop.setOnClickListener(null);
        viewLlShop = null;
        viewLlSysSet.setOnClickListener(null);
        viewLlSysSet = null;
        viewLlAbout.setOnClickListener(null);
        viewLlAbout = null;
        viewIvMainHead.setOnClickListener(null);
        viewIvMainHead = null;
        viewLlUserSet.setOnClickListener(null);
        viewLlUserSet = null;
        viewLlHelp.setOnClickListener(null);
        viewLlHelp = null;
        viewLlPhone.setOnClickListener(null);
        viewLlPhone = null;
        viewLlDoorActivate.setOnClickListener(null);
        viewLlDoorActivate = null;
    }
}
