/*
 * Scans over Bluetooth LE for locks, lists the results whose names pass a filter, and moves a
 * search icon in a circle while the scan runs. initData calls scanLockBle, which starts two
 * things: a 20 ms RxJava tick that drives startFindAni, and a BleManager scan that feeds the
 * adapter. Tapping a listed device stops the scan and opens StartAddLockActivity with the chosen
 * SearchResult. onPause is the shared stop path. The system calls it, and so do the back, manual
 * and scan-stopped paths. It disposes the tick, cancels the running animation and animates the
 * icon back to the offset saved at the start of the run.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.LockBleNameAdapter;
import com.obdator.bsd.base.BaseTitleActivity;
import com.obdator.bsd.ble.BleManager;
import com.inuker.bluetooth.library.search.SearchResult;
import com.ralnolor.common.widget.HwLoadingView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AddLockAutoScanActivity extends BaseTitleActivity {

    @BindView(R.id.rv_lock_list)
    RecyclerView mRvLockList;
    @BindView(R.id.iv_add_find)
    ImageView mIvAddFind;
    @BindView(R.id.ll_find_error)
    LinearLayout mLlFindError;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.hw_loading)
    HwLoadingView mHwLoading;
    private Disposable mSubscribe;

    /**
     * Holds the latest animation so onPause can cancel it. Because the field is static, every
     * instance of this activity shares it.
     */
    private static AnimatorSet sAnimatorSet;

    private long mHomeId;
    private LockBleNameAdapter mAdapter;

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddLockAutoScanActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setActivityTitle(getResources().getString(R.string.label_AddLockActivity_title));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLockList.setLayoutManager(manager);
        mAdapter = new LockBleNameAdapter(this, new LockBleNameAdapter.OnClickListener() {
            @Override
            public void onClick(int pos) {
                // The scan is stopped before moving on so no more results reach this adapter. The
                // bundle carries add mode 0 and the chosen SearchResult as a Parcelable.
                BleManager.getManager().stopScan();
                SearchResult bluetoothDevice = mAdapter.getDevice(pos);
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_ADD_MODE", 0);
                bundle.putParcelable("BUNDLE_BLE_DEVICE", bluetoothDevice);
                StartAddLockActivity.show(AddLockAutoScanActivity.this, bundle);
            }
        });
        mRvLockList.setAdapter(mAdapter);

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onPause is called directly so the tick and icon are stopped and reset before
                // finish.
                BleManager.getManager().stopScan();
                onPause();
                finish();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();

        scanLockBle();
    }
    /**
     * Starts at 360 so the first tick gives 362, which is at least 360, and wraps to 0. The first
     * frame therefore uses angle 0.
     */
    private int angle = 360;

    @Override
    protected int childView() {
        return R.layout.activity_add_lock_auto_scan;
    }


    @OnClick({R.id.btn_reset, R.id.btn_manual})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Hiding the error panel and calling scanLockBle again clears the list and
                // restarts both the scan and the animation.
                mLlFindError.setVisibility(View.GONE);
                scanLockBle();
                break;
            case R.id.btn_manual:
                BleManager.getManager().stopScan();
                onPause();
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Uses the same teardown order as the back button: stop the scan, reset the animation,
        // then finish.
        BleManager.getManager().stopScan();
        onPause();
        finish();
    }

    private void scanLockBle() {
        // Each 20 ms tick adds 2 degrees, so one full circle takes 180 ticks, about 3.6 s.
        // observeOn moves each tick to the main thread before the views are touched.
        mSubscribe = Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        angle += 2;
                        if (angle >= 360) {
                            angle = 0;
                        }
                        startFindAni(angle);

                    }
                });

        // Cleared before each scan so a rescan from the reset button doesn't keep the previous
        // results.
        mAdapter.clear();
        BleManager.getManager().scan(new BleManager.onScanResultListener() {
            @Override
            public void onScanResult(SearchResult results) {
                // Accepts one exact name, or a name that starts with "BSD-" and whose sixth
                // character is 'J'. For example, "BSD-0J12" passes and "BSD-01" fails. The length
                // check keeps substring(0, 6) within bounds.
                if (results.getName().equals("Boray-Join")
                        || (results.getName().startsWith("BSD-") &&
                        results.getName().length() >= 6 &&
                        results.getName().substring(0, 6).endsWith("J"))) {
                    mAdapter.addDevice(results);
                }
            }

            @Override
            public void onScanStopped() {
                // Stops the animation when the scan ends. If no result passed the filter, the
                // error panel with the reset button is shown.
                onPause();
                if (mAdapter.getItemCount() == 0) {
                    mLlFindError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * True until the first frame of a run. That frame shows the loading view and records the
     * icon's resting offset for onPause.
     */
    boolean startAn = true;
    private float mTranslationX;
    private float mTranslationY;

    private void startFindAni(int angle) {
        // Finds a point on a 50-pixel circle, 8 degrees behind the angle. At angle 0, (0 - 8) %
        // 360 is -8 in Java, giving about (49.5, -7.0).
        float x = (float) (50 * Math.cos((((angle - 8) % 360) * Math.PI) / 180));
        float y = (float) (50 * Math.sin((((angle - 8) % 360) * Math.PI) / 180));
        float v2 = mIvAddFind.getTranslationX();
        float v3 = mIvAddFind.getTranslationY();
        if (startAn) {
            mHwLoading.setVisibility(View.VISIBLE);
            mTranslationX = v2;
            mTranslationY = v3;
            startAn = false;
        }
        // Each step animates from the current offset to the new point over 20 ms, the same as the
        // tick interval, so moves follow each other without gaps.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvAddFind, "translationX", v2, x);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvAddFind, "translationY", v3, y);
        // A new set replaces the static reference on every tick, so onPause can only cancel the
        // newest one.
        sAnimatorSet = new AnimatorSet();
        sAnimatorSet.playTogether(animator1, animator2);
        sAnimatorSet.setDuration(20);
        sAnimatorSet.setInterpolator(new LinearInterpolator());
        sAnimatorSet.start();

    }


    @Override
    public void onPause() {
        super.onPause();

        // Reset so the next scan shows the loading view again and records the rest offset again.
        startAn = true;
        mHwLoading.setVisibility(View.GONE);
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }


        if (sAnimatorSet != null && sAnimatorSet.isStarted()) {
            sAnimatorSet.cancel();
        }

        // Moves the icon from wherever it stopped back to the offset saved on the first frame,
        // also over 20 ms.
        float x = mIvAddFind.getTranslationX();
        float y = mIvAddFind.getTranslationY();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvAddFind, "translationX", x, mTranslationX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvAddFind, "translationY", y, mTranslationY);
        sAnimatorSet = new AnimatorSet();
        sAnimatorSet.playTogether(animator1, animator2);
        sAnimatorSet.setDuration(20);
        sAnimatorSet.setInterpolator(new LinearInterpolator());
        sAnimatorSet.start();
    }
}
