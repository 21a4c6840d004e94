/*
 * Connects MessageActivity's view fields to the views with matching ids, and routes clicks on the
 * title choice, back and more views to its onClick. The two-argument constructor does the work;
 * the one-argument form uses the window's decor view as the root. unbind is meant to run once: it
 * nulls the fields and detaches the click listeners, and a second call throws.
 */
package com.obdator.bsd.mvp.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private MessageActivity target;

  /**
   * The click views are kept so unbind can remove the listeners set on them.
   */
  private View llTitleChoiceView;

  private View flBackView;

  private View flMoreView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong type, so the layout must contain every bound id.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mIvDeviceChoice = Utils.findRequiredViewAsType(source, R.id.iv_device_choice, "field 'mIvDeviceChoice'", ImageView.class);
    target.mIvDeviceChoiceUp = Utils.findRequiredViewAsType(source, R.id.iv_device_choice_up, "field 'mIvDeviceChoiceUp'", ImageView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_title_choice, "field 'mLlTitleChoice' and method 'onClick'");
    target.mLlTitleChoice = Utils.castView(view, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    llTitleChoiceView = view;
    // Clicks pass through a debouncing listener before reaching onClick, which then switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
    target.mVpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'mVpMessage'", ViewPager.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more, "method 'onClick'");
    flMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mIvDeviceChoice = null;
    target.mIvDeviceChoiceUp = null;
    target.mLlTitleChoice = null;
    target.mTlTitle = null;
    target.mVpMessage = null;
    target.mAppbar = null;
    target.mRootMain = null;

    // Removing the listeners stops the views from holding the activity through the listeners'
    // captured target.
    llTitleChoiceView.setOnClickListener(null);
    llTitleChoiceView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    flMoreView.setOnClickListener(null);
    flMoreView = null;
  }
}
