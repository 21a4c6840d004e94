/*
 * Connects the views of a GesturePwdActivity to its fields, sends four clickable views to its
 * onViewClicked method, and undoes all of this in unbind. The one-argument constructor searches
 * from the window's decor view; the two-argument constructor looks up each id under the given root
 * and fails if a required view is missing or has the wrong type. The four click views are also
 * kept in this object's own fields so that unbind can remove their listeners. unbind works only
 * once: the first call sets target to null, and any later call throws.
 */
package com.obdator.bsd.mvp.activity.view.mine;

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
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.makeramen.roundedimageview.RoundedImageView;

import net.qiujuer.genius.ui.widget.Loading;

public class GesturePwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are assigned; setting it to null in unbind marks this binding as
   * cleared.
   */
  private GesturePwdActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; the activity's own field for it is
   * cleared separately.
   */
  private View viewLostGesture;

  private View viewFlBack;

  private View viewBtnSuccSubmit;

  private View viewBtnSubmit;

  public GesturePwdActivity_ViewBinding(GesturePwdActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public GesturePwdActivity_ViewBinding(final GesturePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text only names the field in that error message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mPatternIndicatorView = Utils.findRequiredViewAsType(source, R.id.pattern_indicator_view, "field 'mPatternIndicatorView'", PatternIndicatorView.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockerView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLlNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'mLlNormal'", LinearLayout.class);
    target.mRlSucc = Utils.findRequiredViewAsType(source, R.id.rl_succ, "field 'mRlSucc'", RelativeLayout.class);
    target.mIvUserPortraits = Utils.findRequiredViewAsType(source, R.id.iv_user_portraits, "field 'mIvUserPortraits'", RoundedImageView.class);
    // tv_lost_gesture is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_lost_gesture, "field 'mTvLostGesture' and method 'onViewClicked'");
    target.mTvLostGesture = Utils.castView(view, R.id.tv_lost_gesture, "field 'mTvLostGesture'", TextView.class);
    viewLostGesture = view;
    // The debouncing listener drops a quick second tap, so a fast double tap runs onViewClicked
    // once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", Loading.class);
    target.mRlLostPassword = Utils.findRequiredViewAsType(source, R.id.rl_lost_password, "field 'mRlLostPassword'", RelativeLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", LinearLayout.class);
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", LinearLayout.class);
    // fl_back, btn_succ_submit and btn_submit get listeners but no activity field; all four
    // listeners call the same onViewClicked, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_succ_submit, "method 'onViewClicked'");
    viewBtnSuccSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GesturePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means a repeated unbind throws instead of running the
    // cleanup a second time.
    this.target = null;

    target.mIvBack = null;
    target.mPatternIndicatorView = null;
    target.mPatternLockView = null;
    target.mTvHint = null;
    target.mLlNormal = null;
    target.mRlSucc = null;
    target.mIvUserPortraits = null;
    target.mTvLostGesture = null;
    target.mEtPwd = null;
    target.mLoading = null;
    target.mRlLostPassword = null;
    target.mAppbar = null;
    target.mRootMain = null;

    // The listeners hold a reference to the activity, so removing them stops these views from
    // keeping a finished activity reachable.
    viewLostGesture.setOnClickListener(null);
    viewLostGesture = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewBtnSuccSubmit.setOnClickListener(null);
    viewBtnSuccSubmit = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
