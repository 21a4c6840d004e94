/*
 * Connects LogoutAccoutCodeActivity to its layout. Four view fields are looked up from the window,
 * and the get-code, back and cancel buttons each get a debouncing click listener that forwards to
 * onViewClicked. unbind nulls the fields, removes the three listeners, and throws if called a
 * second time.
 */
package com.obdator.bsd.mvp.activity.view.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.CountDownButton;

public class LogoutAccoutCodeActivity_ViewBinding implements Unbinder {
  private LogoutAccoutCodeActivity target;

  /**
   * These three view references are kept only so unbind can remove their listeners, since the back
   * and cancel views are not stored on the activity.
   */
  private View cdbGetVerificationView;

  private View flBackView;

  private View btnImmediatelyLogoutView;

  public LogoutAccoutCodeActivity_ViewBinding(LogoutAccoutCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutAccoutCodeActivity_ViewBinding(final LogoutAccoutCodeActivity target, View source) {
    this.target = target;

    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_Verification, "field 'mEditAccount'", EditText.class);
    View view;
    // The get-code view is both a bound field and a click source. It is looked up once, cast to
    // CountDownButton for the field, and also kept as a plain view for its listener. If the view
    // is of another type, the cast throws with the field description in its message.
    view = Utils.findRequiredView(source, R.id.cdb_get_Verification, "field 'mCdbGetVerification' and method 'onViewClicked'");
    target.mCdbGetVerification = Utils.castView(view, R.id.cdb_get_Verification, "field 'mCdbGetVerification'", CountDownButton.class);
    cdbGetVerificationView = view;
    // Each listener defers to onViewClicked, which tells the three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxvCodePhone = Utils.findRequiredViewAsType(source, R.id.txv_code_phone, "field 'mTxvCodePhone'", AppCompatTextView.class);
    // The back view is kept only here, not on the activity.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_immediately_logout, "method 'onViewClicked'");
    btnImmediatelyLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutAccoutCodeActivity target = this.target;
    // Fails on a second call, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootMain = null;
    target.mEditAccount = null;
    // Nulling the activity's fields drops its references to the old views.
    target.mCdbGetVerification = null;
    target.mTxvCodePhone = null;

    // Detaching every listener stops any later click from reaching the old activity.
    cdbGetVerificationView.setOnClickListener(null);
    cdbGetVerificationView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    btnImmediatelyLogoutView.setOnClickListener(null);
    btnImmediatelyLogoutView = null;
  }
}
