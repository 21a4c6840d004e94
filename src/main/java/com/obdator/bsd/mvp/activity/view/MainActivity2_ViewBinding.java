/*
 * Binds MainActivity2's views and click handlers in the ButterKnife pattern. The constructor looks
 * up each view by id under source (by default the window's decor view), casts it and stores it in
 * a field of the target. Views with handlers get debouncing listeners that forward to
 * target.onClick(v) or target.onTitleChoiceClicked(). Those views are also kept in this object's
 * fields so that unbind can remove their listeners. unbind nulls the target's view fields and
 * these references, and a second call throws.
 */
package com.obdator.bsd.mvp.activity.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdator.bsd.R;
import com.obdator.bsd.widget.MarqueeView;
import com.wenjian.loopbanner.LoopBanner;

public class MainActivity2_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; this is how unbind detects that it has already run.
   */
  private MainActivity2 target;

  /**
   * The six view fields are held only so unbind can detach their click listeners.
   */
  private View mIvMainHeadClick;
  private View mLlTitleChoiceClick;
  private View mBannerImageClick;
  private View mFlMoreClick;
  private View mIvDeviceClick;
  private View mIvMessageClick;

  public MainActivity2_ViewBinding(MainActivity2 target) {
    // The decor view is used as the root so that any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity2_ViewBinding(final MainActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so a
    // layout missing any bound id fails right here.
    view = Utils.findRequiredView(source, R.id.iv_main_head, "field 'mIvMainHead' and method 'onClick'");
    target.mIvMainHead = Utils.castView(view, R.id.iv_main_head, "field 'mIvMainHead'", ImageView.class);
    mIvMainHeadClick = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any such listener until
    // the current click has been handled and the main thread has processed the next posted
    // message, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Several views share target.onClick and pass in the clicked view, so the activity can
        // tell them apart.
        target.onClick(v);
      }
    });
    // Views without handlers use findRequiredViewAsType, which does the lookup and the cast in one
    // step.
    target.ivMainMore = Utils.findRequiredViewAsType(source, R.id.iv_main_more, "field 'ivMainMore'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mIvHomeChoice = Utils.findRequiredViewAsType(source, R.id.iv_home_choice, "field 'mIvHomeChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_choice, "field 'mLlTitleChoice' and method 'onTitleChoiceClicked'");
    target.mLlTitleChoice = Utils.castView(view, R.id.ll_title_choice, "field 'mLlTitleChoice'", LinearLayout.class);
    mLlTitleChoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no argument, so the clicked view is not passed on.
        target.onTitleChoiceClicked();
      }
    });
    target.mRootMain = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'mRootMain'", DrawerLayout.class);
    target.mBannerNormal = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mBannerNormal'", LoopBanner.class);
    target.mllBannerNormal = Utils.findRequiredViewAsType(source, R.id.ll_banner_normal, "field 'mllBannerNormal'", LinearLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.mTxvUserName = Utils.findRequiredViewAsType(source, R.id.txv_username, "field 'mTxvUserName'", TextView.class);
    target.mLlAddDevice = Utils.findRequiredViewAsType(source, R.id.ll_add_device, "field 'mLlAddDevice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.banner_image, "field 'bannerImage' and method 'onClick'");
    target.bannerImage = Utils.castView(view, R.id.banner_image, "field 'bannerImage'", ImageView.class);
    mBannerImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxvBannerName = Utils.findRequiredViewAsType(source, R.id.txv_banner_name, "field 'mTxvBannerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_more, "field 'mFlMore' and method 'onClick'");
    target.mFlMore = Utils.castView(view, R.id.fl_more, "field 'mFlMore'", FrameLayout.class);
    mFlMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device, "field 'mIvDevice' and method 'onClick'");
    target.mIvDevice = Utils.castView(view, R.id.iv_device, "field 'mIvDevice'", ImageView.class);
    mIvDeviceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onClick'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    mIvMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvNofiMessage = Utils.findRequiredViewAsType(source, R.id.iv_notif_message, "field 'mIvNofiMessage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity2 target = this.target;
    // Calling unbind twice throws here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops the activity's references to the view hierarchy once
    // the bindings are released.
    target.mIvMainHead = null;
    target.ivMainMore = null;
    target.mTxtTitle = null;
    target.mIvHomeChoice = null;
    target.mLlTitleChoice = null;
    target.mRootMain = null;
    target.mBannerNormal = null;
    target.mllBannerNormal = null;
    target.marqueeView = null;
    target.mTxvUserName = null;
    target.mLlAddDevice = null;
    target.bannerImage = null;
    target.mTxvBannerName = null;
    target.mFlMore = null;
    target.mIvDevice = null;
    target.mIvMessage = null;
    target.mIvNofiMessage = null;

    // The anonymous listeners capture target, so removing them also removes that reference from
    // each view.
    mIvMainHeadClick.setOnClickListener(null);
    mIvMainHeadClick = null;
    mLlTitleChoiceClick.setOnClickListener(null);
    mLlTitleChoiceClick = null;
    mBannerImageClick.setOnClickListener(null);
    mBannerImageClick = null;
    mFlMoreClick.setOnClickListener(null);
    mFlMoreClick = null;
    mIvDeviceClick.setOnClickListener(null);
    mIvDeviceClick = null;
    mIvMessageClick.setOnClickListener(null);
    mIvMessageClick = null;
  }
}
