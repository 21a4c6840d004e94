/*
 * Shows the door sensor paired with one lock and lets the user delete it or start binding a new
 * one, with a ButterKnife binding filling the view fields and routing clicks to onViewClicked. The
 * lock id arrives in the launch bundle and is passed to a DoorSensorPresenter. The presenter's
 * lookup ends in either doorSensorInfo or noSensorInfo, and both switch the layout between a
 * details state and an empty "add" state. Deletion uses the sensor id saved from the last
 * successful lookup and reports back through delSuccess or delFail.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.RspDoorSensorInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DoorSensorContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.DoorSensorPresenter;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 描述	      门磁
 */

public class DoorSensorActivity extends BaseMvpActivity<DoorSensorPresenter> implements DoorSensorContract.View {
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.btn_del)
    RelativeLayout mBtnDel;
    @BindView(R.id.btn_bind)
    FloatingActionButton mBtnBind;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    @BindView(R.id.tv_firmware)
    TextView mTvFirmware;
    @BindView(R.id.tv_hardware)
    TextView mTvHardware;
    @BindView(R.id.tv_electricity)
    TextView mTvElectricity;
    @BindView(R.id.iv_power)
    ImageView mIvPower;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;


    /**
     * Id of the lock whose door sensor is shown; it is read from the launch bundle and is given
     * both to the presenter and to the add screen.
     */
    private long mLockId;
    /**
     * Set only when a lookup returns sensor details; the delete button sends this value, so it
     * stays 0 until such a lookup arrives.
     */
    private long mLockMagnetId;//查询之后再赋值

    public static final String BUNDLE_LOCK_ID = "BUNDLE_LOCK_ID";
    /**
     * Bind guide picture URL and hint from the last lookup that carried guide info; they stay null
     * otherwise and are passed as they are to DoorSensorAddActivity.
     */
    private String mBindUrl;
    private String mBindHint;
    public static final String BUNDLE_LOCK_BIND_URL = "BUNDLE_LOCK_BIND_URL";
    public static final String BUNDLE_LOCK_BIND_HINT = "BUNDLE_LOCK_BIND_HINT";

    /**
     * Starts this screen with the caller's bundle, which should hold BUNDLE_LOCK_ID.
     */
    public static void show(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, DoorSensorActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing key gives 0, because Bundle.getLong defaults to 0; the method returns true
        // whatever the bundle holds.
        mLockId = bundle.getLong(BUNDLE_LOCK_ID);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // Builds the presenter from mLockId, so initArgs must already have stored the lock id
        // before this runs.
        mPresenter = new DoorSensorPresenter(this, mLockId);
    }

    @Override
    protected void initData() {
        super.initData();
        // Attaches the view before the lookup starts, so the presenter's result callbacks have a
        // target.
        mPresenter.attachView(this);
        showLoading();
        mPresenter.doorSensorInfo();
    }

    @Override
    public void showMsg(String strMsg) {
        // Posted to the UI thread so the presenter may call it from any thread; it closes a
        // visible loading popup before showing the toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingIsShow()) {
                    hideLoading();
                }
                ToastUtil.showLayoutToast(DoorSensorActivity.this, strMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's door sensor Bluetooth work when the screen goes away.
        mPresenter.stopDoorSensorBle();
    }

    @Override
    public void showLoading() {
        // If the popup already exists it is shown centred on the root layout unless it is already
        // visible; on the first call only initLoading runs.
        runOnUiThread(() -> {
            if (mLoadingPop != null) {
                if (!loadingIsShow()) {
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Runs on the UI thread like showLoading, so callers on other threads can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("DEV-LOG", "关闭 loading");
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.btn_del, R.id.btn_bind, R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                // Each branch acts only when CustomClickUtil.isFastClick() returns true, as a
                // guard against repeated taps.
                if (CustomClickUtil.isFastClick()) {
                    showLoading();
                    // Deletes the sensor whose id was stored by the last doorSensorInfo; the
                    // result comes back through delSuccess or delFail.
                    mPresenter.delController(mLockMagnetId);
                }
                break;
            case R.id.btn_bind:
                if (CustomClickUtil.isFastClick()) {
                    // Passes on the lock id and the bind guide picture and hint from the last
                    // lookup, so the add screen can show them.
                    Bundle bundle = new Bundle();
                    bundle.putLong(BUNDLE_LOCK_ID, mLockId);
                    bundle.putString(BUNDLE_LOCK_BIND_URL, mBindUrl);
                    bundle.putString(BUNDLE_LOCK_BIND_HINT, mBindHint);
                    DoorSensorAddActivity.show(this, bundle);
                }
                break;
            case R.id.fl_back:
                finish();
                break;
        }
    }


    @Override
    public void noSensorInfo() {
        hideLoading();
        mIvLogo.setImageResource(R.drawable.ic_door_sensor_add);
        mTvHint.setVisibility(View.VISIBLE);
        mBtnDel.setVisibility(View.GONE);
        mBtnBind.setVisibility(View.VISIBLE);
        mLlInfo.setVisibility(View.GONE);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void doorSensorInfo(RspDoorSensorInfoBean rspDoorSensorInfoBean) {
        hideLoading();


        // A null magnet DTO means no sensor is bound, and the else branch shows the same empty
        // layout as noSensorInfo.
        if (rspDoorSensorInfoBean.getMagnetDto() != null) {
            //有门磁信息
            mIvLogo.setImageResource(R.drawable.ic_door_sensor_normal);
            mTvHint.setVisibility(View.GONE);
            mBtnDel.setVisibility(View.VISIBLE);
            mBtnBind.setVisibility(View.GONE);
            mLlInfo.setVisibility(View.VISIBLE);

            mLockMagnetId = rspDoorSensorInfoBean.getMagnetDto().getLockMagnetId();
            mTvModel.setText(rspDoorSensorInfoBean.getMagnetDto().getKindsName());
            mTvFirmware.setText(rspDoorSensorInfoBean.getMagnetDto().getFirmwareRevision());
            mTvHardware.setText(rspDoorSensorInfoBean.getMagnetDto().getHardwareRevisionStr());
            mTvElectricity.setText(rspDoorSensorInfoBean.getMagnetDto().getElectricity() + "%");

            // Picks one of eleven power icons by the tens digit of the battery percent. For
            // example, 57 gives 5 and power_5, 100 gives 10 and power_10, and 3 gives 0 but has a
            // remainder, so it shows power_1. Only exactly 0 shows power_0, and a value of 110 or
            // more matches no case and leaves the icon unchanged.
            switch (rspDoorSensorInfoBean.getMagnetDto().getElectricity() / 10) {
                case 0:
                    if ((rspDoorSensorInfoBean.getMagnetDto().getElectricity() % 10) > 0) {
                        mIvPower.setImageResource(R.drawable.ic_doorsensor_power_1);
                        break;
                    } else {
                        mIvPower.setImageResource(R.drawable.ic_doorsensor_power_0);
                        break;
                    }
                case 1:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_1);
                    break;
                case 2:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_2);
                    break;
                case 3:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_3);
                    break;
                case 4:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_4);
                    break;
                case 5:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_5);
                    break;
                case 6:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_6);
                    break;
                case 7:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_7);
                    break;
                case 8:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_8);
                    break;
                case 9:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_9);
                    break;
                case 10:
                    mIvPower.setImageResource(R.drawable.ic_doorsensor_power_10);
                    break;
            }
            // The logo first gets the local normal icon, and the sensor picture from the DTO then
            // replaces it; the same icon is the placeholder and the fallback on error, and the
            // load caches on disk.
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.ic_door_sensor_normal)
                    .error(R.drawable.ic_door_sensor_normal)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            PictureUtils.showPorjectPictureDoMain(this, rspDoorSensorInfoBean.getMagnetDto().getPicture(), options, mIvLogo);


            // The guide info is saved in both branches so the bind button has a picture and hint,
            // and the picture is preloaded so the add screen can show it sooner.
            if (rspDoorSensorInfoBean.getBindGuideInfo() != null) {
                mBindUrl = rspDoorSensorInfoBean.getBindGuideInfo().getBindPicture();
                mBindHint = rspDoorSensorInfoBean.getBindGuideInfo().getBindHint();
                PictureUtils.showPorjectPreloadPictureDoMain(this, mBindUrl);
            }

        } else {
            mIvLogo.setImageResource(R.drawable.ic_door_sensor_add);
            mTvHint.setVisibility(View.VISIBLE);
            mBtnDel.setVisibility(View.GONE);
            mBtnBind.setVisibility(View.VISIBLE);
            mLlInfo.setVisibility(View.GONE);

            if (rspDoorSensorInfoBean.getBindGuideInfo() != null) {
                mBindUrl = rspDoorSensorInfoBean.getBindGuideInfo().getBindPicture();
                mBindHint = rspDoorSensorInfoBean.getBindGuideInfo().getBindHint();
                PictureUtils.showPorjectPreloadPictureDoMain(this, mBindUrl);
            }


        }


    }

    @Override
    public void delSuccess() {
        // Hides loading, shows the toast, then switches to the empty layout; mLockMagnetId still
        // holds the deleted sensor's id afterwards.
        hideLoading();
        showMsg("删除成功");
        noSensorInfo();
    }

    @Override
    public void delFail() {
        hideLoading();
        showMsg("删除失败");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_door_sensor;
    }
}
