package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.widget.indicatorseekbar.IndicatorSeekBar;
import com.obdator.bsd.widget.indicatorseekbar.OnSeekChangeListener;
import com.obdator.bsd.widget.indicatorseekbar.SeekParams;
import com.ralnolor.common.utils.LogUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

import pub.devrel.easypermissions.EasyPermissions;

@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    // 探测延时
    private int mDetectionDelay;
    // 探测距离
    private int mDetectDistance;

    // 探测延时设置弹框
    EasyPopup mDetectionDelayPop;
    // 探测距离设置弹框
    EasyPopup mDetectTheDistancePop;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lock_control;
    }

    /**
     * 显示 探测距离 弹框
     */
    private void showDetectTheDistancePop(int showIndex) {
        // A new popup is built on every call and replaces the previous reference, so the listeners
        // always see the current showIndex.
        mDetectTheDistancePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_detect_the_distance)
                .setOnViewListener((contentView, easyPopup) -> {
                    RelativeLayout rl_one = contentView.findViewById(R.id.rl_one);
                    RelativeLayout rl_two = contentView.findViewById(R.id.rl_two);
                    RelativeLayout rl_three = contentView.findViewById(R.id.rl_three);

                    ImageView iv_one_yes = contentView.findViewById(R.id.iv_one_yes);
                    ImageView iv_two_yes = contentView.findViewById(R.id.iv_two_yes);
                    ImageView iv_three_yes = contentView.findViewById(R.id.iv_three_yes);

                    List<ImageView> ivList = new ArrayList<>();
                    ivList.add(iv_one_yes);
                    ivList.add(iv_two_yes);
                    ivList.add(iv_three_yes);

                    // Each option keeps the field, the label and the device setting in step; all
                    // three send setting 86, with only the value 1, 2 or 3 differing.
                    rl_one.setOnClickListener(view -> {
                        showIvYes(iv_one_yes, ivList);
                        mDetectDistance = 1;
                        setDetectDistance(1);
                        easyPopup.dismiss();
                        updateSetting(86, 1);
                    });
                    rl_two.setOnClickListener(view -> {
                        showIvYes(iv_two_yes, ivList);
                        mDetectDistance = 2;
                        setDetectDistance(2);
                        easyPopup.dismiss();
                        updateSetting(86, 2);
                    });
                    rl_three.setOnClickListener(view -> {
                        showIvYes(iv_three_yes, ivList);
                        mDetectDistance = 3;
                        setDetectDistance(3);
                        easyPopup.dismiss();
                        updateSetting(86, 3);
                    });

                    // Preselects the saved choice when the popup opens. Values outside 1–3 change
                    // no icon, so the layout's own visibility stays.
                    switch (showIndex) {
                        case 1:
                            showIvYes(iv_one_yes, ivList);
                            break;
                        case 2:
                            showIvYes(iv_two_yes, ivList);
                            break;
                        case 3:
                            showIvYes(iv_three_yes, ivList);
                            break;
                        default:
                            break;
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Centred on the root layout, so mRootMain must already be bound when this runs.
        mDetectTheDistancePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示选择项的 图标
     */
    private void showIvYes(ImageView iconYes, List<ImageView> list) {
        // Only the chosen tick is shown; every other icon in the list with a different view id is
        // hidden, so the list must hold views with distinct ids.
        iconYes.setVisibility(View.VISIBLE);
        for (ImageView imageView : list) {
            if (iconYes.getId() != imageView.getId()) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 弹出  探测延时设置框
     */
    private void showDetectionDelayPop() {
        // A new popup is built on each call, so the seek bar always starts from the stored delay.
        mDetectionDelayPop = EasyPopup.create()
                .setContentView(this, R.layout.layout_detection_delay)
                .setOnViewListener((contentView, easyPopup) -> {
                    LinearLayout ll_hint = contentView.findViewById(R.id.ll_hint);
                    IndicatorSeekBar isb_time = contentView.findViewById(R.id.isb_time);
                    isb_time.setIndicatorTextFormat("${PROGRESS}S");
                    // Opens at the last submitted delay, not at the last dragged value, because
                    // cancelling never writes mDetectionDelay.
                    isb_time.setProgress(mDetectionDelay);
                    isb_time.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                            LogUtil.d("L-WL", "isb_time: " + seekParams.progress);
                            // The hint shows only while the value is under 10 s; for example, 9
                            // shows it and 10 hides it.
                            if (seekParams.progress < 10) {
                                ll_hint.setVisibility(View.VISIBLE);
                            } else {
                                ll_hint.setVisibility(View.INVISIBLE);
                            }

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        }
                    });

                    contentView.findViewById(R.id.iv_cut).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int progress = isb_time.getProgress();
                            // The minus button stops at 0, so a single tap at 0 does nothing.
                            if (progress > 0) {
                                isb_time.setProgress(--progress);
                            }
                        }
                    });

                    contentView.findViewById(R.id.iv_plus).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int progress = isb_time.getProgress();
                            // The plus button stops at 60; at 59 a tap gives 60, and further taps
                            // do nothing.
                            if (progress < 60) {
                                isb_time.setProgress(++progress);
                            }
                        }
                    });

                    contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing here drops any change made in the seek bar.
                            easyPopup.dismiss();
                        }
                    });
                    contentView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only this button commits the value: it stores it, updates the label
                            // and sends setting 87 with the delay in seconds.
                            mDetectionDelay = isb_time.getProgress();
                            setDetectionDelay(mDetectionDelay);
                            updateSetting(87, mDetectionDelay);
                            easyPopup.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mDetectionDelayPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void getUploadCameraRevisionSuccess() {

    }

    @Override
    public void getUploadCameraRevisionFail() {

    }

}
