/*
 * Binds AboutActivity's fields to views found by id and attaches debounced click listeners. The
 * update, privacy and user-privacy views all send their clicks to onViewClicked, which branches on
 * the view id. Required lookups fail with an error naming the field or method when a view is
 * missing or of the wrong type. unbind clears the fields, removes the three listeners and may run
 * only once.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the bindings as cleared.
   */
  private AboutActivity target;

  /**
   * The three click views are kept only so unbind can detach their listeners.
   */
  private View tvUpdateView;

  private View tvPrivacyView;

  private View tvUserPrivacyView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mImLogo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'mImLogo'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.txv_content, "field 'mTvContent'", TextView.class);
    // The update view is bound for its click only and is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    tvUpdateView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy, "method 'onViewClicked'");
    tvUserPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvVersion = null;
    target.mRootMain = null;
    target.mImLogo = null;
    target.mTvContent = null;

    // Detaching each listener stops the views from keeping the activity reachable through their
    // callbacks.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvUserPrivacyView.setOnClickListener(null);
    tvUserPrivacyView = null;
  }
}
