/*
 * Attaches one debouncing click listener per menu row of MineFragment, each forwarding the clicked
 * view to onViewClicked, which tells the rows apart by id. No view is stored on the fragment
 * itself; the six row views are kept here only so unbind can remove their listeners.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * A row missing from the layout throws in the constructor, so all six fields are non-null
     * after construction.
     */
    private View llAccountSettingView;
    private View llHomeManageView;
    private View llShopView;
    private View llUpdateView;
    private View llContactView;
    private View llAboutView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // One local is reused for all six lookups, and each row is copied to its own field before
        // the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_account_setting, "method 'onViewClicked'");
        this.llAccountSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the clicked view rather than a fixed id lets one fragment method serve
                // every row.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_home_manage, "method 'onViewClicked'");
        this.llHomeManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
        this.llShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_update, "method 'onViewClicked'");
        this.llUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onViewClicked'");
        this.llContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
        this.llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Fails on a second call, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching every listener breaks the link from the rows back to the fragment captured by
        // those listeners.
        llAccountSettingView.setOnClickListener(null);
        llAccountSettingView = null;
        llHomeManageView.setOnClickListener(null);
        llHomeManageView = null;
        llShopView.setOnClickListener(null);
        llShopView = null;
        llUpdateView.setOnClickListener(null);
        llUpdateView = null;
        llContactView.setOnClickListener(null);
        llContactView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
    }
}
