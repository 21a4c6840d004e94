/*
 * Settings screen that helps the app keep running in the background. Clicks on four rows go
 * through a single onClick. The back row finishes the screen, and one row delegates to
 * BackStageKeepAliveUtil.checkPermission. Another row shows a centered popup whose confirm button
 * opens device settings through BackStageKeepAliveUtil.getDeviceSetting, and the last asks the
 * system to exempt the app from battery optimization. onActivityResult turns returned request
 * codes into toasts, checking the battery exemption for code 0 and the overlay permission for code
 * 1.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.utils.BackStageKeepAliveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import java.lang.reflect.Method;

public class BackstageSetActivity extends BaseMvpActivity {

  @BindView(R.id.root_main)
  LinearLayout mRootMain;
  @BindView(R.id.appbar)
  LinearLayout mAppbar;

  /**
   * Reassigned on each showStartManagerPop call. The popup's button and dismiss listeners read
   * this field when they run, so they act on the popup that was shown most recently.
   */
  private EasyPopup mStartManagerPop;

  public static void show(final Context context) {
    Intent intent = new Intent(context, BackstageSetActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    AndroidBarUtils.setBarPaddingTop(this, mAppbar);
  }

  @Override
  public void showMsg(String msg) {

  }

  @OnClick({R.id.fl_back, R.id.rl_battery, R.id.rl_backstage_operation, R.id.rl_superstratum})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fl_back:
        finish();
        break;

      case R.id.rl_superstratum:
        BackStageKeepAliveUtil.checkPermission(this);
        break;


      case R.id.rl_backstage_operation:
        // The popup and the battery request run only when CustomClickUtil.isFastClick() returns
        // true. The back row and the overlay row are not gated this way.
        if (CustomClickUtil.isFastClick()) {
          showStartManagerPop();
        }
        break;

      case R.id.rl_battery:
        if (CustomClickUtil.isFastClick()) {
          requestIgnoreBatteryOptimizations();
        }
        break;
        default:
          break;
    }
  }

  private void showStartManagerPop() {
    // The popup is 85% of the default display's width, truncated to an int. For example, 1080 px
    // gives 918.
    Display mdispDisplay = getWindowManager().getDefaultDisplay();
    mStartManagerPop = EasyPopup.create()
        .setContentView(this, R.layout.layout_startmanager)
        .setOnViewListener(new EasyPopup.OnViewListener() {
          @Override
          public void initViews(View view, EasyPopup easyPopup) {
            ImageView bg = view.findViewById(R.id.iv_start_bg);
            ImageView img1 = view.findViewById(R.id.iv_circle1);
            ImageView img2 = view.findViewById(R.id.iv_circle2);
            TextView txvContent = view.findViewById(R.id.txv_content);
            bg.setImageResource(R.drawable.ic_start_manager);
            img1.setImageResource(R.drawable.ic_start_circle);
            img2.setImageResource(R.drawable.ic_start_circle);
            String content = "允许 “示例应用” 始终在后台运行，可能会缩短电池的续航时间。";
            txvContent.setText(content);
            // The confirm button opens the settings page and then dismisses the popup. The cancel
            // button only dismisses it.
            view.findViewById(R.id.tv_ok).setOnClickListener(view1 -> {
              BackStageKeepAliveUtil.getDeviceSetting(BackstageSetActivity.this);
              mStartManagerPop.dismiss();
            });
            view.findViewById(R.id.tv_cancel)
                .setOnClickListener(view1 -> mStartManagerPop.dismiss());
          }
        })
        .setWidth((int) (mdispDisplay.getWidth() * 0.85))
        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setAnimationStyle(R.style.pop_privacy)
        .setBackgroundDimEnable(true)
        .setFocusAndOutsideEnable(true)
        .setOnDismissListener(() -> mStartManagerPop.dismiss())
        .apply();

    mStartManagerPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
  }

  private boolean isIgnoringBatteryOptimizations() {
    // Defaults to false when the power service is unavailable, so the success toast is skipped.
    boolean isIgnoring = false;
    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    if (powerManager != null) {
      isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }
    return isIgnoring;
  }

  /**
   * Request code 0 links the returned result to the battery check in onActivityResult. If the
   * intent cannot be started, for example because no activity handles the action, the exception is
   * caught and only logged.
   */
  public void requestIgnoreBatteryOptimizations() {
    try {
      Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
      intent.setData(Uri.parse("package:" + getPackageName()));
      startActivityForResult(intent, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is not read. Success is judged by reading the current exemption state again.
    if (requestCode == 0) {
      if (isIgnoringBatteryOptimizations()) {
        ToastUtil.showLayoutToast(this, "电池优化已经设置成功");
      }
    } else if (requestCode == 1) {
      // Settings.canDrawOverlays exists only from API 23, so on older versions this branch reports
      // success without checking.
      if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
      }
    }
  }


  /**
   * Calls a static getApplicationAutoStart(Context, String) through reflection on a class that may
   * not exist on the device. A result of 0 gives true and any other value gives false. Any
   * exception, including a missing class or method, is logged and gives true.
   */
  public static boolean isAllowAutoStart(Context context, String packageName) {
    try {
      Class<?> cls = Class.forName("android.miui.AppOpsUtils");
      Method method = cls
          .getMethod("getApplicationAutoStart", Context.class, String.class);
      Object result = method.invoke(null, context, packageName);
      int i = ((Integer) result).intValue();
      return (i == 0);
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }

  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_backstage;
  }
}
