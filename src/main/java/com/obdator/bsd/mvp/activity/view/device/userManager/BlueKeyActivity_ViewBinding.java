/*
 * Binds a BlueKeyActivity to its layout. The constructor looks up five views by resource id and
 * stores them in the activity's fields, then gives six more views a debouncing click listener that
 * forwards to the activity's one onClick handler. Those six views are kept here so unbind can
 * detach their listeners later. Each lookup is required, so the layout must contain every id
 * before binding runs.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class BlueKeyActivity_ViewBinding implements Unbinder {
  private BlueKeyActivity target;

  private View viewFlBack;

  private View viewFlKeyAdd;

  private View viewBtnAddBluekey;

  private View viewBtnBluekeyList;

  private View viewBtnBluekeyDetail;

  private View viewBtnShare;

  public BlueKeyActivity_ViewBinding(BlueKeyActivity target) {
    // This form searches the whole window's decor view, so it finds views only after the layout
    // has been inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public BlueKeyActivity_ViewBinding(final BlueKeyActivity target, View source) {
    this.target = target;

    View view;
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mRvBluekey = Utils.findRequiredViewAsType(source, R.id.rv_bluekey, "field 'mRvBluekey'", RecyclerView.class);
    target.mLlBlueNodata = Utils.findRequiredViewAsType(source, R.id.ll_blue_nodata, "field 'mLlBlueNodata'", LinearLayout.class);
    target.mTvBlueAdd = Utils.findRequiredViewAsType(source, R.id.tv_blue_add, "field 'mTvBlueAdd'", TextView.class);
    // All six buttons share target.onClick, so that method must tell them apart by the id of the
    // view it receives. DebouncingOnClickListener ignores clicks that arrive right after an
    // accepted one, which guards against double taps.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_key_add, "method 'onClick'");
    viewFlKeyAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_bluekey, "method 'onClick'");
    viewBtnAddBluekey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bluekey_list, "method 'onClick'");
    viewBtnBluekeyList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bluekey_detail, "method 'onClick'");
    viewBtnBluekeyDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BlueKeyActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding allows exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields read null, so code running after unbind must not use
    // them.
    target.mAppbar = null;
    target.mRootMain = null;
    target.mRvBluekey = null;
    target.mLlBlueNodata = null;
    target.mTvBlueAdd = null;

    // Each listener captures the activity, so it is removed before the reference is dropped.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewFlKeyAdd.setOnClickListener(null);
    viewFlKeyAdd = null;
    viewBtnAddBluekey.setOnClickListener(null);
    viewBtnAddBluekey = null;
    viewBtnBluekeyList.setOnClickListener(null);
    viewBtnBluekeyList = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnBluekeyDetail.setOnClickListener(null);
    viewBtnBluekeyDetail = null;
  }
}
