/*
 * Shows the remote control paired with one lock and lets the user delete it or start pairing a new
 * one. The launch bundle carries the lock and user ids. initArgs reads them, and initWidget passes
 * them to the presenter it creates. initData then attaches the view and requests controller info
 * while a loading popup shows. The presenter answers through controllerInfo or noControllerInfo,
 * which switch the screen between the info state and the empty add state and save the controller
 * id and bind guide for later clicks. Delete and bind clicks use that saved state, and onDestroy
 * stops the presenter's remote BLE work.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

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
import com.obdator.bsd.bean.RespondBean.RspLockControllerInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.RemoteControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.RemoteControlPresenter;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 遥控器管理
 */
public class RemoteControlActivity extends BaseMvpActivity<RemoteControlPresenter> implements RemoteControlContract.View {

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
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;

    /**
     * Bundle keys for the bind guide; RemoteControlAddActivity reads the picture url and hint back
     * under these same names.
     */
    public static final String BUNDLE_LOCK_BIND_URL = "BUNDLE_LOCK_BIND_URL";
    public static final String BUNDLE_LOCK_BIND_HINT = "BUNDLE_LOCK_BIND_HINT";
    /**
     * Set only by controllerInfo when a controller is present, and 0 until then; it is the id the
     * delete click sends to the presenter.
     */
    private long mLockControllerId;     // 遥控器id
    /**
     * Bind guide url and hint are filled by controllerInfo in either branch and forwarded to the
     * add screen; both stay null when no response has carried guide info.
     */
    private String mBindUrl;    //绑定图演示url
    private String mBindHint;   //绑定提示

    private long mLockId;   //锁id
    private long mLockUserId;   //用户id

    /**
     * Keys for the lock and user ids, read in initArgs and reused by RemoteControlAddActivity.
     */
    public static final String BUNDLE_LOCK_ID = "BUNDLE_LOCK_ID";
    public static final String BUNDLE_LOCK_USER_ID = "BUNDLE_LOCK_USER_ID";

    /**
     * 启动当前页面，静态方法
     *
     * @param context 上下文
     */
    public static void show(Context context, Bundle bundle) {
        // The given bundle's entries become the intent extras, so callers should put
        // BUNDLE_LOCK_ID and BUNDLE_LOCK_USER_ID in it; a missing key reads back as 0 in initArgs.
        Intent intent = new Intent(context, RemoteControlActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /*
     *参数
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong(BUNDLE_LOCK_ID);
        mLockUserId = bundle.getLong(BUNDLE_LOCK_USER_ID);
        // Always returns true, so absent ids are accepted as 0.
        return true;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is built with the ids from initArgs, so initArgs must already have run,
        // and initData relies on mPresenter being set here.
        mPresenter = new RemoteControlPresenter(this, mLockId, mLockUserId);
    }

    @Override
    protected void initData() {
        super.initData();
        // Attaching before the request lets the presenter's callbacks reach this view; the loading
        // popup is closed again by whichever of controllerInfo or noControllerInfo answers.
        mPresenter.attachView(this);//View层与Presenter层绑定
        showLoading();
        mPresenter.lockControllerInfo();
    }


    @Override
    public void showMsg(final String strMsg) {
        // Posted to the UI thread so the presenter can call it from any thread; a still-visible
        // loading popup is closed before the toast appears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingIsShow()) {
                    hideLoading();
                }
                ToastUtil.showLayoutToast(RemoteControlActivity.this, strMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // After the base teardown the presenter is told to stop its remote BLE work so it does not
        // outlive the screen.
        super.onDestroy();
        /*
 停止扫描
 */
        mPresenter.stopRemoteBle();
    }

    /*
展示loading
 */
    @Override
    public void showLoading() {
        runOnUiThread(() -> {                            //更新UI
            // The first call only creates the popup through initLoading; later calls re-show it
            // centered on the root layout when it is not already showing.
            if (mLoadingPop == null) {
                initLoading();
            } else if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);    //显示开关动画
            }
        });
    }

    /*
释放loading
 */
    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("L-WL", "关闭 loading");
                dismissLoading();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_remote_control;
    }


    @OnClick({R.id.fl_back, R.id.btn_del, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the lock ids plus whatever bind guide the last controllerInfo stored; the url
            // and hint may be null if no guide came back.
            case R.id.btn_bind://添加遥控器
                // The action runs only when CustomClickUtil.isFastClick() returns true, the same
                // gate used for delete.
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(BUNDLE_LOCK_ID, mLockId);
                    bundle.putLong(BUNDLE_LOCK_USER_ID, mLockUserId);
                    bundle.putString(BUNDLE_LOCK_BIND_URL, mBindUrl);
                    bundle.putString(BUNDLE_LOCK_BIND_HINT, mBindHint);
                    RemoteControlAddActivity.show(this, bundle);
                }
                break;
            case R.id.btn_del:  //删除遥控器
                if (CustomClickUtil.isFastClick()) {
                    // Loading stays up until delSuccess or delFail hides it; the id sent is the
                    // one saved by controllerInfo.
                    showLoading();
                    mPresenter.delController(mLockControllerId);
                }
                break;
            case R.id.fl_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 无遥控器信息
     */
    @Override
    public void noControllerInfo() {
        // Empty state: the add icon, hint and bind button show while the delete button and info
        // block hide; the else branch of controllerInfo sets the same views.
        hideLoading();
        mIvLogo.setImageResource(R.drawable.ic_remote_control_add);
        mTvHint.setVisibility(View.VISIBLE);
        mBtnDel.setVisibility(View.GONE);
        mBtnBind.setVisibility(View.VISIBLE);
        mLlInfo.setVisibility(View.GONE);
    }

    @Override
    public void controllerInfo(RspLockControllerInfoBean lockControllerInfoBean) {
        hideLoading();
        // A response without a controller DTO falls to the empty state below, but its bind guide
        // is still kept so pairing can start from there.
        if (lockControllerInfoBean.getControllerDto() != null) {
            mTvHint.setVisibility(View.GONE);
            mBtnDel.setVisibility(View.VISIBLE);
            mBtnBind.setVisibility(View.GONE);
            mLlInfo.setVisibility(View.VISIBLE);
            mIvLogo.setImageResource(R.drawable.ic_remote_control_normal);
            mLockControllerId = lockControllerInfoBean.getControllerDto().getLockControllerId();
            mTvModel.setText(lockControllerInfoBean.getControllerDto().getKindsName());
            mTvFirmware.setText(lockControllerInfoBean.getControllerDto().getFirmwareRevision());
            mTvHardware.setText(lockControllerInfoBean.getControllerDto().getHardwareRevisionStr());
            //glide配置(占位图)
            RequestOptions options = new RequestOptions();
            // Glide shows the default remote icon while the controller picture loads or if it
            // fails, and caches all versions on disk.
            options.centerCrop().placeholder(R.drawable.ic_remote_control_normal)
                    .error(R.drawable.ic_remote_control_normal)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            PictureUtils.showPorjectPictureDoMain(this, lockControllerInfoBean.getControllerDto().getPicture(), options, mIvLogo);
            // The fields are overwritten only when guide info is present, so a guide saved earlier
            // survives a response without one.
            if (lockControllerInfoBean.getBindGuideInfo() != null) {
                mBindUrl = lockControllerInfoBean.getBindGuideInfo().getBindPicture();
                mBindHint = lockControllerInfoBean.getBindGuideInfo().getBindHint();
                //预加载绑定图
                PictureUtils.showPorjectPreloadPictureDoMain(this, mBindUrl);
            }
        } else {
            mIvLogo.setImageResource(R.drawable.ic_remote_control_add);
            mTvHint.setVisibility(View.VISIBLE);
            mBtnDel.setVisibility(View.GONE);
            mBtnBind.setVisibility(View.VISIBLE);
            mLlInfo.setVisibility(View.GONE);
            if (lockControllerInfoBean.getBindGuideInfo() != null) {
                mBindUrl = lockControllerInfoBean.getBindGuideInfo().getBindPicture();
                mBindHint = lockControllerInfoBean.getBindGuideInfo().getBindHint();
                PictureUtils.showPorjectPreloadPictureDoMain(this, mBindUrl);
            }
        }
    }

    @Override
    public void delSuccess() {
        hideLoading();
        // showMsg also hides loading if it is still shown; noControllerInfo then switches the
        // screen to the empty add state.
        showMsg("删除成功");
        noControllerInfo();
    }

    @Override
    public void delFail() {
        hideLoading();
        showMsg("删除失败");
    }
}
