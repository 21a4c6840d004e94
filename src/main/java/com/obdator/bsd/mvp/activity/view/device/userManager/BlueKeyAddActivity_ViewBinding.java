/*
 * Wires the key-adding screen's widgets to BlueKeyAddActivity. The constructor looks up each
 * layout id under a root view and stores the widget in the matching activity field. Clicks on six
 * views are routed to the activity's single onClick(View), which tells them apart by id. The
 * clickable views are also kept here so that unbind can detach their listeners later. unbind must
 * run at most once, after binding, and it clears both the activity fields and those listeners.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class BlueKeyAddActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private BlueKeyAddActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the share button has no
   * activity field, so viewBtnKeyShare is the only reference to it here.
   */
  private View viewFlBack;

  private View viewTxvKeyStartTime;

  private View viewTxvKeyEndTime;

  private View viewTxvKeyScope;

  private View viewBtnKeyAdd;

  private View viewBtnKeyShare;

  public BlueKeyAddActivity_ViewBinding(BlueKeyAddActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the content layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BlueKeyAddActivity_ViewBinding(final BlueKeyAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent,
    // and castView throws if the widget is not a FrameLayout, so a layout mismatch shows up at
    // bind time rather than as a null later.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released, then forwards the click to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mEdKeyName = Utils.findRequiredViewAsType(source, R.id.ed_key_name, "field 'mEdKeyName'", EditText.class);
    target.mEdKeyUsableCount = Utils.findRequiredViewAsType(source, R.id.ed_key_usable_count, "field 'mEdKeyUsableCount'", EditText.class);
    target.cbLimit = Utils.findRequiredViewAsType(source, R.id.cb_limit, "field 'cbLimit'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.txv_key_start_time, "field 'mTxvKeyStartTime' and method 'onClick'");
    target.mTxvKeyStartTime = Utils.castView(view, R.id.txv_key_start_time, "field 'mTxvKeyStartTime'", TextView.class);
    viewTxvKeyStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_key_end_time, "field 'mTxvKeyEndTime' and method 'onClick'");
    target.mTxvKeyEndTime = Utils.castView(view, R.id.txv_key_end_time, "field 'mTxvKeyEndTime'", TextView.class);
    viewTxvKeyEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_key_scope, "field 'mTxvKeyScope' and method 'onClick'");
    target.mTxvKeyScope = Utils.castView(view, R.id.txv_key_scope, "field 'mTxvKeyScope'", TextView.class);
    viewTxvKeyScope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdKeyBz = Utils.findRequiredViewAsType(source, R.id.ed_key_bz, "field 'mEdKeyBz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_key_add, "field 'mBtnKeyAdd' and method 'onClick'");
    target.mBtnKeyAdd = Utils.castView(view, R.id.btn_key_add, "field 'mBtnKeyAdd'", Button.class);
    viewBtnKeyAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    // Only a click listener is attached here and no field is assigned, so the activity reaches
    // this button only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.btn_key_share, "method 'onClick'");
    viewBtnKeyShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BlueKeyAddActivity target = this.target;
    // Nulling target before clearing anything makes a repeated unbind fail fast with this
    // exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mTxtTitle = null;
    target.mAppbar = null;
    target.mEdKeyName = null;
    target.mEdKeyUsableCount = null;
    target.cbLimit = null;
    target.mTxvKeyStartTime = null;
    target.mTxvKeyEndTime = null;
    target.mTxvKeyScope = null;
    target.mEdKeyBz = null;
    target.mBtnKeyAdd = null;
    target.mRootMain = null;

    // Detaching releases the anonymous listeners, each of which holds the activity through its
    // captured target.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewTxvKeyStartTime.setOnClickListener(null);
    viewTxvKeyStartTime = null;
    viewTxvKeyEndTime.setOnClickListener(null);
    viewTxvKeyEndTime = null;
    viewTxvKeyScope.setOnClickListener(null);
    viewTxvKeyScope = null;
    viewBtnKeyAdd.setOnClickListener(null);
    viewBtnKeyAdd = null;
    viewBtnKeyShare.setOnClickListener(null);
    viewBtnKeyShare = null;
  }
}
