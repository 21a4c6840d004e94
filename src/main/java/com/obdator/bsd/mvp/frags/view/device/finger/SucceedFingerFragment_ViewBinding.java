/*
 * Connects SucceedFingerFragment's six annotated fields to views in its layout, and sends clicks
 * from ten finger labels and the save button to the fragment's onClick. The field views are found
 * and cast straight into the fragment. The finger labels and save button have no fields in the
 * fragment, so each is found untyped, kept only in this class and given a debouncing listener.
 * unbind nulls the fields and then detaches the listeners through those kept references. It works
 * once; a second call throws.
 */
package com.obdator.bsd.mvp.frags.view.device.finger;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;

public class SucceedFingerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a repeated unbind throw.
   */
  private SucceedFingerFragment target;

  /**
   * These views are held only here, because the fragment declares no fields for them; unbind needs
   * these references to remove the listeners.
   */
  private View txvFingerLeft1View;

  private View txvFingerLeft2View;

  private View txvFingerLeft3View;

  private View txvFingerLeft4View;

  private View txvFingerLeft5View;

  private View txvFingerRight1View;

  private View txvFingerRight2View;

  private View txvFingerRight3View;

  private View txvFingerRight4View;

  private View txvFingerRight5View;

  private View btnSaveView;

  /**
   * Every id below is required. If fragment_succeed_finger lacks any of them, for example
   * btn_save, binding fails at once with an exception naming the description string.
   */
  public SucceedFingerFragment_ViewBinding(final SucceedFingerFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup also fails if the view found under the id is not of the expected class,
    // for example an iv_succ_logo that is not an ImageView.
    target.mIvSuccLogo = Utils.findRequiredViewAsType(source, R.id.iv_succ_logo, "field 'mIvSuccLogo'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mRlAddFail = Utils.findRequiredViewAsType(source, R.id.rl_add_fail, "field 'mRlAddFail'", RelativeLayout.class);
    target.mEtFingerName = Utils.findRequiredViewAsType(source, R.id.et_finger_name, "field 'mEtFingerName'", EditText.class);
    target.mRootmain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootmain'", LinearLayout.class);
    target.mLlSucc = Utils.findRequiredViewAsType(source, R.id.ll_succ, "field 'mLlSucc'", LinearLayout.class);
    // The description mentions only the method because no field is bound for this view.
    view = Utils.findRequiredView(source, R.id.txv_finger_left1, "method 'onClick'");
    txvFingerLeft1View = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous debounced click, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_left2, "method 'onClick'");
    txvFingerLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_left3, "method 'onClick'");
    txvFingerLeft3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_left4, "method 'onClick'");
    txvFingerLeft4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_left5, "method 'onClick'");
    txvFingerLeft5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right1, "method 'onClick'");
    txvFingerRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right2, "method 'onClick'");
    txvFingerRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right3, "method 'onClick'");
    txvFingerRight3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right4, "method 'onClick'");
    txvFingerRight4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_finger_right5, "method 'onClick'");
    txvFingerRight5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save button takes the same route into onClick; the empty-name check happens there, not
    // in this listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor; call it only once.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and cleared before any other step, so a second call fails at
    // the null check.
    SucceedFingerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, so the fragment keeps no views from a destroyed layout.
    target.mIvSuccLogo = null;
    target.mTvHint = null;
    target.mRlAddFail = null;
    target.mEtFingerName = null;
    target.mRootmain = null;
    target.mLlSucc = null;

    // Each listener captures the fragment; removing them drops the views' references back to it,
    // and the kept views are then released as well.
    txvFingerLeft1View.setOnClickListener(null);
    txvFingerLeft1View = null;
    txvFingerLeft2View.setOnClickListener(null);
    txvFingerLeft2View = null;
    txvFingerLeft3View.setOnClickListener(null);
    txvFingerLeft3View = null;
    txvFingerLeft4View.setOnClickListener(null);
    txvFingerLeft4View = null;
    txvFingerLeft5View.setOnClickListener(null);
    txvFingerLeft5View = null;
    txvFingerRight1View.setOnClickListener(null);
    txvFingerRight1View = null;
    txvFingerRight2View.setOnClickListener(null);
    txvFingerRight2View = null;
    txvFingerRight3View.setOnClickListener(null);
    txvFingerRight3View = null;
    txvFingerRight4View.setOnClickListener(null);
    txvFingerRight4View = null;
    txvFingerRight5View.setOnClickListener(null);
    txvFingerRight5View = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
