/*
 * Wires an AddUserActivity to its layout. The constructor looks up each required view by resource
 * id, stores it in the activity's fields, and attaches debounced click listeners to four views,
 * all of which forward to the activity's single onViewClicked handler. unbind reverses this by
 * clearing the activity's view fields and detaching the listeners, so it must follow construction
 * and may run only once.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  /**
   * Kept only so unbind can remove the listener; the contact icon, back area, group row and submit
   * button each have one such reference.
   */
  private View viewIvContact;

  private View viewBtnSubmit;

  private View viewLlGroup;

  private View viewFlBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public AddUserActivity_ViewBinding(AddUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type;
    // the description string names the field in that error.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    target.mCbMan = Utils.findRequiredViewAsType(source, R.id.cb_man, "field 'mCbMan'", AppCompatCheckBox.class);
    target.mCbWomen = Utils.findRequiredViewAsType(source, R.id.cb_women, "field 'mCbWomen'", AppCompatCheckBox.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    // The contact icon is both a field and a click target, so it is found once, cast into the
    // field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_contact, "field 'mIvContact' and method 'onViewClicked'");
    target.mIvContact = Utils.castView(view, R.id.iv_contact, "field 'mIvContact'", ImageView.class);
    viewIvContact = view;
    // The debouncing listener ignores rapid repeat clicks; passing v lets onViewClicked tell which
    // of the four views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlUserName = Utils.findRequiredViewAsType(source, R.id.rl_username, "field 'mRlUserName'", RelativeLayout.class);
    target.mLlGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'mLlGender'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group, "method 'onViewClicked'");
    viewLlGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddUserActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvGroup = null;
    target.mCbMan = null;
    target.mCbWomen = null;
    target.mRootMain = null;
    target.mAppbar = null;
    target.mVLine = null;
    target.mRlPhone = null;
    target.mIvContact = null;
    target.mRlUserName = null;
    target.mLlGender = null;

    // Each anonymous listener captures the activity, so removing them stops the views from keeping
    // it reachable.
    viewIvContact.setOnClickListener(null);
    viewIvContact = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewLlGroup.setOnClickListener(null);
    viewLlGroup = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
