/*
 * Connects CardManagerActivity to its layout. The constructor finds the required views under the
 * given root and assigns them to the activity's fields. It gives the delete button, the add-card
 * picture and the back button debouncing listeners that all call onViewClicked with the clicked
 * view, which then switches on its id. unbind clears the five fields and the three listeners, and
 * throws if it runs a second time.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class CardManagerActivity_ViewBinding implements Unbinder {
  private CardManagerActivity target;

  private View viewFlDel;

  private View viewIvAddCard;

  private View viewFlBack;

  @UiThread
  public CardManagerActivity_ViewBinding(CardManagerActivity target) {
    // Defaults the search root to the window's decor view, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardManagerActivity_ViewBinding(final CardManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    // The delete view is both a field and a click target, so it is looked up once, cast for the
    // field and kept in viewFlDel for unbind.
    view = Utils.findRequiredView(source, R.id.fl_del, "field 'mFlDel' and method 'onViewClicked'");
    target.mFlDel = Utils.castView(view, R.id.fl_del, "field 'mFlDel'", FrameLayout.class);
    viewFlDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlTv = Utils.findRequiredViewAsType(source, R.id.ll_tv, "field 'mLlTv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_card, "field 'mIvAddCard' and method 'onViewClicked'");
    target.mIvAddCard = Utils.castView(view, R.id.iv_add_card, "field 'mIvAddCard'", ImageView.class);
    viewIvAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field; only the view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootMain = null;
    target.mAppbar = null;
    target.mFlDel = null;
    target.mLlTv = null;
    target.mIvAddCard = null;

    // Removing the listeners means the views no longer hold listeners that reference the activity.
    viewFlDel.setOnClickListener(null);
    viewFlDel = null;
    viewIvAddCard.setOnClickListener(null);
    viewIvAddCard = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
