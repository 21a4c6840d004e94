/*
 * Lets the user set or change a gesture password by drawing the same lock pattern twice. The int
 * extra "add_gesture", read in initArgs, picks the mode, and initWidget sets the hints and the
 * title to match. The first valid drawing is parked with SaveUtil.saveGesturePwdCopy. The callback
 * then compares the second drawing with that copy, and on a match it stores the drawing with
 * SaveUtil.saveGesturePwd and finishes. The parked copy is cleared on a mismatch, on a short
 * second drawing, on success and in onDestroy.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.mvp.activity.presenter.mine.GesturePwdPresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.gesture.LinkageGroup;
import com.obdator.bsd.widget.gesture.Lock9View;
import com.ralnolor.common.utils.ToastUtil;

@BindEventBus
public class AddGesturePwdActivity extends BaseTitleMvpActivity<GesturePwdPresenter> {
  @BindView(R.id.linkage_parent_view)
  LinkageGroup mLinkageParentView;
  @BindView(R.id.hint_tv)
  TextView mHintTv;
  @BindView(R.id.hint_desc_tv)
  TextView mHintDescTv;
  @BindView(R.id.lock_9_view)
  Lock9View mLock9View;
  @BindView(R.id.tv_for_pwd)
  TextView mTvForPwd;

  /**
   * Mode taken from the "add_gesture" extra: 0 means set and 1 means change. Any other value
   * leaves the layout's default visibilities and title as they are.
   */
  private int mAddGesture;

  public static void show(Context mContext, Bundle bundle) {
    Intent intent = new Intent(mContext, AddGesturePwdActivity.class);
    intent.putExtras(bundle);
    mContext.startActivity(intent);
  }

  @Override
  protected boolean initArgs(Bundle bundle) {
    // getInt returns 0 when the key is absent, which selects set mode.
    mAddGesture = bundle.getInt("add_gesture");
    return true;
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    // The callback is attached whatever the mode, because both modes use the same two-step drawing
    // flow.
    mLock9View.setGestureCallback(mChangeListener);
    if (mAddGesture == 0) {
      mHintTv.setVisibility(View.VISIBLE);
      mTvForPwd.setVisibility(View.GONE);
      setActivityTitle("设置手势密码");
    } else if (mAddGesture == 1) {
      mHintTv.setVisibility(View.GONE);
      mHintDescTv.setVisibility(View.VISIBLE);
      mHintDescTv.setText("请绘制新的手势密码");
      mTvForPwd.setVisibility(View.VISIBLE);
      setActivityTitle("修改手势密码");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SaveUtil.saveGesturePwdCopy("");
  }


  @Override
  protected int childView() {
    return R.layout.activity_add_gesture_pwd;
  }

  /**
   * Lock9View calls onNodeConnected as each node joins the line and onGestureFinished when the
   * drawing ends. Every rejected drawing returns true, and both the accepted first drawing and the
   * successful second drawing return false.
   */
  Lock9View.GestureCallback mChangeListener = new Lock9View.GestureCallback() {
    @Override
    public void onNodeConnected(final int[] nodes) {
      // Mirrors the drawing into the LinkageGroup preview only while the preview is visible, using
      // the lock view's own line color.
      if (mLinkageParentView.getVisibility() == View.VISIBLE) {
        mLinkageParentView.autoLinkage(nodes, mLock9View.lineColor);
      }
    }

    @Override
    public boolean onGestureFinished(final int[] nodes) {
      // Encodes the gesture as the node values joined in drawing order. For example, nodes {1, 2,
      // 5, 8} give "1258".
      StringBuilder strbuilder = new StringBuilder();
      for (int i : nodes) {
        strbuilder.append(i);
      }
      String thisTempGesture = strbuilder.toString();
      // 1.判断密码是否后少于4位
      mHintDescTv.setVisibility(View.VISIBLE);
      String firstInputGesturePwd = SaveUtil.getGesturePwdCopy();
      // An empty parked copy means this is the first drawing of the pair.
      if (TextUtils.isEmpty(firstInputGesturePwd)) {
        // A drawing with fewer than four nodes is rejected and nothing is stored, so the user
        // stays on the first step.
        if (nodes.length < 4) {
          mHintDescTv.setTextColor(getResources().getColor(R.color.bg_main_top));
          mHintDescTv.setText("至少链接4个点,请重新绘制");
          if (mLinkageParentView.getVisibility() == View.VISIBLE) {
            mLinkageParentView.clearLinkage();
          }
          return true;
        }
        if (mLinkageParentView.getVisibility() == View.VISIBLE) {
          mLinkageParentView.clearLinkage();
        }
        mHintDescTv.setTextColor(getResources().getColor(R.color.bg_main_top));
        mHintDescTv.setText("请再次绘制手势密码");
        // Parks the first drawing so that the next call takes the else branch.
        SaveUtil.saveGesturePwdCopy(thisTempGesture);
        return false;
      } else {
        if (nodes.length < 4) {
          // A short second drawing also discards the parked first drawing, which sends the user
          // back to step one.
          SaveUtil.saveGesturePwdCopy("");
          mHintDescTv.setTextColor(getResources().getColor(R.color.bg_main_top));
          mHintDescTv.setText("至少链接4个点,请重新绘制");
          if (mLinkageParentView.getVisibility() == View.VISIBLE) {
            mLinkageParentView.clearLinkage();
          }
          return true;
        }

        // Compares the encoded strings, so the same nodes drawn in a different order do not match.
        // For example, "1258" and "8521" differ.
        if (!firstInputGesturePwd.equals(thisTempGesture)) {
          if (mLinkageParentView.getVisibility() == View.VISIBLE) {
            mLinkageParentView.clearLinkage();
          }
          mHintDescTv.setText("两次绘制不一致,请重新绘制");
          mHintDescTv.setTextColor(getResources().getColor(R.color.bg_main_top));
          SaveUtil.saveGesturePwdCopy("");
          return true;
        }

        // On success the temporary copy is cleared before the final password is saved, and then
        // the screen closes.
        ToastUtil.showLayoutToast(AddGesturePwdActivity.this, "手势密码设置成功");
        SaveUtil.saveGesturePwdCopy("");
        SaveUtil.saveGesturePwd(thisTempGesture);
        if (mLinkageParentView.getVisibility() == View.VISIBLE) {
          mLinkageParentView.clearLinkage();
        }
        finish();
        return false;
      }

    }

  };


  /**
   * The body is empty, so presenter messages are not shown on this screen.
   */
  @Override
  public void showMsg(String msg) {

  }
}
