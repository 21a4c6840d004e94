/*
 * Binds the views of the finger manager activity to the activity's fields and sends clicks on six
 * of them to the activity's one onViewClicked handler. Each lookup uses ButterKnife's Utils, which
 * throws if an id is missing from the layout or the view has another class, so a layout change
 * that drops or retypes a view fails at bind time. The binding holds the target and the clickable
 * views until unbind, which must run at most once and clears both.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class FingerManagerActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null afterwards marks the bindings as cleared.
   */
  private FingerManagerActivity target;

  /**
   * Each view with a listener is kept so unbind can detach its listener later.
   */
  private View viewAddFortify;

  private View viewAddStress;

  private View viewRlStress;

  private View viewRlFortify;

  private View viewAddOpenFinger;

  private View viewBack;

  public FingerManagerActivity_ViewBinding(FingerManagerActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FingerManagerActivity_ViewBinding(final FingerManagerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when the view is missing or has
    // the wrong class.
    target.mRvOpenList = Utils.findRequiredViewAsType(source, R.id.rv_open_list, "field 'mRvOpenList'", RecyclerView.class);
    target.mRootmain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootmain'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mLlFortify = Utils.findRequiredViewAsType(source, R.id.ll_fortify, "field 'mLlFortify'", LinearLayout.class);
    target.mLlStress = Utils.findRequiredViewAsType(source, R.id.ll_stress, "field 'mLlStress'", LinearLayout.class);
    // Lookup and cast are split so that the same View serves both as the typed field and as the
    // click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_add_fortify, "field 'mLlAddFortify' and method 'onViewClicked'");
    target.mLlAddFortify = Utils.castView(view, R.id.ll_add_fortify, "field 'mLlAddFortify'", LinearLayout.class);
    viewAddFortify = view;
    // DebouncingOnClickListener keeps a quick double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed so that onViewClicked can tell the shared sources apart, for
        // example by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_stress, "field 'mLlAddStress' and method 'onViewClicked'");
    target.mLlAddStress = Utils.castView(view, R.id.ll_add_stress, "field 'mLlAddStress'", LinearLayout.class);
    viewAddStress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvAddOpenFinger = Utils.findRequiredViewAsType(source, R.id.iv_add_open_finger, "field 'mIvAddOpenFinger'", ImageView.class);
    target.mIvAddFortify = Utils.findRequiredViewAsType(source, R.id.iv_add_fortify, "field 'mIvAddFortify'", ImageView.class);
    target.ivAddStress = Utils.findRequiredViewAsType(source, R.id.iv_add_stress, "field 'ivAddStress'", ImageView.class);
    target.mTvOpenNum = Utils.findRequiredViewAsType(source, R.id.tv_open_num, "field 'mTvOpenNum'", TextView.class);
    target.mTvStressNum = Utils.findRequiredViewAsType(source, R.id.tv_stress_num, "field 'mTvStressNum'", TextView.class);
    target.mTvFortifyNum = Utils.findRequiredViewAsType(source, R.id.tv_fortify_num, "field 'mTvFortifyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_stress, "field 'mRlStress' and method 'onViewClicked'");
    target.mRlStress = Utils.castView(view, R.id.rl_stress, "field 'mRlStress'", RelativeLayout.class);
    viewRlStress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fortify, "field 'mRlFortify' and method 'onViewClicked'");
    target.mRlFortify = Utils.castView(view, R.id.rl_fortify, "field 'mRlFortify'", RelativeLayout.class);
    viewRlFortify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvStressName = Utils.findRequiredViewAsType(source, R.id.tv_stress_name, "field 'mTvStressName'", TextView.class);
    target.mTvFortifyName = Utils.findRequiredViewAsType(source, R.id.tv_fortify_name, "field 'mTvFortifyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_open_finger, "field 'mLlAddOpenFinger' and method 'onViewClicked'");
    target.mLlAddOpenFinger = Utils.castView(view, R.id.ll_add_open_finger, "field 'mLlAddOpenFinger'", LinearLayout.class);
    viewAddOpenFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view gets a click listener only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FingerManagerActivity target = this.target;
    // A second unbind fails here with a clear message, before anything is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referencing the views after unbind.
    target.mRvOpenList = null;
    target.mRootmain = null;
    target.mAppbar = null;
    target.mLlFortify = null;
    target.mLlStress = null;
    target.mLlAddFortify = null;
    target.mLlAddStress = null;
    target.mIvAddOpenFinger = null;
    target.mIvAddFortify = null;
    target.ivAddStress = null;
    target.mTvOpenNum = null;
    target.mTvStressNum = null;
    target.mTvFortifyNum = null;
    target.mRlStress = null;
    target.mRlFortify = null;
    target.mTvStressName = null;
    target.mTvFortifyName = null;
    target.mLlAddOpenFinger = null;

    // The anonymous listeners hold the activity, so they are removed to let the views drop that
    // reference.
    viewAddFortify.setOnClickListener(null);
    viewAddFortify = null;
    viewAddStress.setOnClickListener(null);
    viewAddStress = null;
    viewRlStress.setOnClickListener(null);
    viewRlStress = null;
    viewRlFortify.setOnClickListener(null);
    viewRlFortify = null;
    viewAddOpenFinger.setOnClickListener(null);
    viewAddOpenFinger = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
