/*
 * Binds AddHomeActivity's view fields to views found by id under a source view, and sends clicks
 * on the submit button to onSubmit. Each lookup is required: a missing view, or a view of the
 * wrong type, stops construction with an error that names the field. The constructor must run
 * after the layout is in place. unbind clears every field and the click listener, and may be
 * called only once.
 */
package com.obdator.bsd.mvp.activity.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class AddHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private AddHomeActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View btnSubmitView;

  public AddHomeActivity_ViewBinding(AddHomeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddHomeActivity_ViewBinding(final AddHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtHomeName = Utils.findRequiredViewAsType(source, R.id.et_home_name, "field 'mEtHomeName'", EditText.class);
    target.mEtHomeAddress = Utils.findRequiredViewAsType(source, R.id.et_home_address, "field 'mEtHomeAddress'", EditText.class);
    // One lookup serves both the field and the click binding; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    target.mLlBefore = Utils.findRequiredViewAsType(source, R.id.ll_before, "field 'mLlBefore'", LinearLayout.class);
    target.mTvSuccName = Utils.findRequiredViewAsType(source, R.id.tv_succ_name, "field 'mTvSuccName'", TextView.class);
    target.mTvSuccAddress = Utils.findRequiredViewAsType(source, R.id.tv_succ_address, "field 'mTvSuccAddress'", TextView.class);
    target.mIvSuccLogo = Utils.findRequiredViewAsType(source, R.id.iv_succ_logo, "field 'mIvSuccLogo'", ImageView.class);
    target.mTvSuccHint = Utils.findRequiredViewAsType(source, R.id.tv_succ_hint, "field 'mTvSuccHint'", TextView.class);
    target.mLLSuccess = Utils.findRequiredViewAsType(source, R.id.ll_addhome_success, "field 'mLLSuccess'", LinearLayout.class);
    target.mCardviewAddhomeSuccess = Utils.findRequiredViewAsType(source, R.id.cardview_addhome_success, "field 'mCardviewAddhomeSuccess'", CardView.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddHomeActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.mIvBack = null;
    target.mEtHomeName = null;
    target.mEtHomeAddress = null;
    target.mBtnSubmit = null;
    target.mLlBefore = null;
    target.mTvSuccName = null;
    target.mTvSuccAddress = null;
    target.mIvSuccLogo = null;
    target.mTvSuccHint = null;
    target.mLLSuccess = null;
    target.mCardviewAddhomeSuccess = null;
    target.mRootMain = null;

    // Removing the listener stops the button from holding a reference to the activity through the
    // click callback.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
