/*
 * Shows the gateway a lock is currently bound to and the installed gateways it could use, and lets
 * the user pick a gateway, scan a code or unbind. initData attaches the presenter and requests
 * gatewayInfos for mLockId. The presenter answers through showGatewayDevice, which fills the
 * bound-gateway row and the adapter list. After a confirmed unbind it answers through
 * showUnbindGatewaySuccess, which requests the data again. mBindType is read from the launch
 * bundle and decides whether the scan row appears and which screen a tapped gateway opens.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.BindGatWayLockAdapter;
import com.obdator.bsd.adapter.BindGatewayListAdapter;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean.BindedGatewayBean;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean.GatewaysBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.BindGatewayContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.BindGatewayPresenter;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ScanCodeActivity;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述: 绑定网关界面
 */

public class BindGatewayActivity
    extends BaseMvpActivity<BindGatewayPresenter>
    implements BindGatewayContract.View, EasyPermissions.PermissionCallbacks {

  /**
   * Values for KEY_BIND_TYPE. ADD shows the scan row and sends a tapped gateway to
   * GatewayNetActivity, NORMAL sends it to LockBindGatewayActivity, and any other value makes a
   * tap do nothing. A bundle without KEY_BIND_TYPE yields 0, which is ADD.
   */
  public static final int BIND_TYPE_ADD    = 0;
  public static final int BIND_TYPE_NORMAL = 1;
  public static final  String KEY_LOCKID          = "KEY_LOCKID";
  public static final  String KEY_RETURN          = "KEY_RETURN";
  public static final  String KEY_NOW_LOCK_USER_ID = "KEY_NOW_LOCK_USER_ID";
  public static final  String KEY_KINDS           = "KEY_KINDS";
  public static final  String KEY_BIND_TYPE       = "KEY_BIND_TYPE";
  /**
   * Request code handed to EasyPermissions when asking for the camera permission.
   */
  private static int PERMISSION_CODE = 1010;
  private static final String[] PERMISSIONS = {
      Manifest.permission.CAMERA,
  };

  private RecyclerView.ItemDecoration     mItemDecoration;
  /**
   * Holds the last non-empty list from the presenter. Adapter click positions index into it, and
   * it stays null until such a list arrives.
   */
  private List<GatewaysBean>              mList;
  private List<BindedGatewayBean>         mBindList = new ArrayList<>();
  private BindGatewayListAdapter          mAdapter;
  private long                            mLockId;
  private long                            mLockUserId;
  private BindedGatewayBean               bindBean;
  private BindGatWayLockAdapter           mBindGatWayLockAdapter;
  @BindView(R.id.root_main)
  LinearLayout     mRootMain;

  /**
   * The bundle should carry the KEY_ constants. initArgs reads them with getLong and getInt, which
   * give 0 when a key is absent.
   */
  public static void show(Context context, Bundle bundle) {

    Intent intent = new Intent(context, BindGatewayActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  private int mBindType, mReturnNum = 0;
  private String  mKinds;
  private BindedGatewayBean mBindedGateway;

  @Override
  protected boolean initArgs(Bundle bundle) {
    // Missing extras give 0 for the ids and the bind type, and null for mKinds.
    mLockId = bundle.getLong(KEY_LOCKID);
    mLockUserId = bundle.getLong(KEY_NOW_LOCK_USER_ID);
    mReturnNum = bundle.getInt(KEY_RETURN);
    mKinds = bundle.getString(KEY_KINDS);
    mBindType = bundle.getInt(KEY_BIND_TYPE);
    return true;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_bind_gateway;
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    AndroidBarUtils.setBarPaddingTop(this,mAppbar);
    // The presenter is created here and only attached in initData, so initData depends on
    // initWidget having run first.
    mPresenter = new BindGatewayPresenter(this);
    initInstallGateway();
    // Only the add flow reveals the scan row and swaps in the scan icon. In the normal flow the
    // layout's own visibility stays.
    if (mBindType == BIND_TYPE_ADD) {
      mLlScan.setVisibility(View.VISIBLE);
      mIvDeviceLogo.setImageResource(R.drawable.ic_addlock_scan);
    }
  }

  private void initInstallGateway() {

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
    mRvMountDevice.setLayoutManager(linearLayoutManager);
    // The adapter reports only a position. The gateway id is looked up at that index in mList, so
    // mList must be the same list the adapter was last given.
    mAdapter = new BindGatewayListAdapter(this,new BindGatewayListAdapter.OnClickListener() {
      @Override
      public void onClick(int pos) {
        long gatewayId = mList.get(pos).getGatewayId();
        if (mBindType == BIND_TYPE_ADD) {
          LogUtil.d("L-WL","网关 ID 列表：==========:"+mList.toString());
          LogUtil.d("L-WL","网关 ID：==========:"+gatewayId);
          Bundle bundle = new Bundle();
          bundle.putLong("GATEWAY_ID",gatewayId);
          bundle.putLong("LOCK_ID",mLockId);
          bundle.putLong("LOCK_USER_ID",mLockUserId);
          // Only the add flow passes KEY_RETURN = 1 on to the next screen.
          bundle.putInt(KEY_RETURN, 1);
          GatewayNetActivity.show(BindGatewayActivity.this,bundle);
        }else if (mBindType == BIND_TYPE_NORMAL) {
          Bundle bundle = new Bundle();
          bundle.putLong("GATEWAY_ID",gatewayId);
          bundle.putLong("LOCK_ID",mLockId);
          bundle.putLong("LOCK_USER_ID",mLockUserId);

          LockBindGatewayActivity.show(BindGatewayActivity.this,bundle);
        }
      }
    });

    mRvMountDevice.setAdapter(mAdapter);
  }

  @Override
  protected void initData() {
    super.initData();
    // Attaching before the request lets the presenter's callbacks reach this view.
    mPresenter.attachView(this);
    mPresenter.gatewayInfos(mLockId);
  }

  @Override
  public void showMsg(String msg) {

    ToastUtil.showLayoutToast(BindGatewayActivity.this,msg);
  }

  @Override
  public void showLoading() {

    // With no popup yet, this delegates to initLoading. Later calls show the popup centered over
    // mRootMain unless it is already showing.
    if (mLoadingPop != null) {

      if (!loadingIsShow()) {
        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
      }
    }else {
      initLoading();
    }
  }

  @Override
  public void hideLoading() {

    dismissLoading();
  }

  protected RecyclerView.ItemDecoration createItemDecoration() {
    return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.line));
  }

  @BindView(R.id.ll_install)
  LinearLayout     mLlInstall;
  @BindView(R.id.rv_mount_device)
  RecyclerView     mRvMountDevice;
  @BindView(R.id.iv_bind_device_logo)
  ImageView        mIvBindDeviceLogo;
  @BindView(R.id.tv_bind_lock_name)
  TextView         mTvBindLockName;
  @BindView(R.id.ll_bind)
  LinearLayout     mLlBind;
  @BindView(R.id.iv_device_logo)
  ImageView        mIvDeviceLogo;
  @BindView(R.id.ll_scan)
  LinearLayout     mLlScan;
  @BindView(R.id.appbar)
  LinearLayout mAppbar;
  /**
   * Scan and unbind go ahead only when CustomClickUtil.isFastClick() returns true. Back always
   * finishes the activity.
   */
  @OnClick({R.id.fl_back, R.id.ll_scan, R.id.btn_untied})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_scan:
        if (CustomClickUtil.isFastClick()) {
         checkPer();
        }
        break;
      case R.id.fl_back:
        finish();
        break;
      case R.id.btn_untied:
        if (CustomClickUtil.isFastClick()) {
          openGatWayUnBindDialog();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Builds a two-button confirmation from layout_dialog. Confirm dismisses the dialog and asks the
   * presenter to unbind mLockId, and the result comes back through showUnbindGatewaySuccess.
   * Cancel only dismisses.
   */
  private void openGatWayUnBindDialog() {

    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
    TextView message = (TextView) inflate.findViewById(R.id.tv_message);
    message.setText(R.string.label_layout_gatway);
    Button submit = (Button) inflate.findViewById(R.id.btn_submit);

    Button cancel = (Button) inflate.findViewById(R.id.btn_cancel);
    cancel.setText(R.string.label_DoubleButtonDialog_cancel);
    submit.setText(R.string.label_DoubleButtonDialog_submit);
    final AlertDialog dialog = builder.create();
    dialog.show();
    // The custom content is set after show(). AlertDialog installs its own content when first
    // shown, and that would replace a view set earlier.
    dialog.getWindow().setContentView(inflate);
    dialog.getWindow().setGravity(Gravity.CENTER);

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        mPresenter.unbindGateway(mLockId);
      }
    });
  }


  @Override
  public void showGatewayDevice(RspGatewayInfosBean bean) {

    LogUtil.d("L-WL","BindGatewayActivity 绑定网关 "+bean.toString());
    //当前的绑定的网关
    mBindedGateway = bean.getBindedGateway();
    List<GatewaysBean> gateways = bean.getGateways();
    if (mBindedGateway != null) {

      showBindGateway(mBindedGateway);
    } else {
      mLlBind.setVisibility(View.GONE);
    }

    // Expects a non-null list. An empty list clears the adapter and hides the install section but
    // leaves mList at its previous value.
    if (gateways.isEmpty()) {

      mAdapter.clean();
      mLlInstall.setVisibility(View.GONE);
    } else {
      mList = gateways;
      mAdapter.addList(gateways);
      mLlInstall.setVisibility(View.VISIBLE);
    }
  }

  private void showBindGateway(RspGatewayInfosBean.BindedGatewayBean bindedGateway) {
    mLlBind.setVisibility(View.VISIBLE);
    // The default head drawable is shown both while loading and on error, and every image variant
    // is cached on disk.
    RequestOptions requestOptions = new RequestOptions();
    requestOptions.centerCrop().placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head)
        .diskCacheStrategy(DiskCacheStrategy.ALL);
    PictureUtils.showPorjectPictureDoMain(this, bindedGateway.getPicture(), requestOptions, mIvBindDeviceLogo);
    mTvBindLockName.setText(bindedGateway.getName());
  }

  @Override
  public void showUnbindGatewaySuccess(EmptyResponse response) {
    ToastUtil.showLayoutToast(this,"解绑网关成功");
    // Hides the bound row right away when mBindList is empty. It then re-requests gatewayInfos so
    // that showGatewayDevice redraws both sections from fresh data.
    if (mBindList.size() == 0) {
      mLlBind.setVisibility(View.GONE);
    }
    mPresenter.gatewayInfos(mLockId);
  }

  /**
   * 进入扫码界面
   */
  private void toScanCodeActivity() {
    // Opens the scanner with KEY_STATE 2 plus the lock and lock-user ids. The keys are written as
    // literals that match KEY_LOCKID and KEY_NOW_LOCK_USER_ID.
    if(CustomClickUtil.isFastClick()) {
      Bundle bundleState = new Bundle();
      bundleState.putInt("KEY_STATE", 2);
      bundleState.putLong("KEY_NOW_LOCK_USER_ID", mLockUserId);
      bundleState.putLong("KEY_LOCKID", mLockId);
      ScanCodeActivity.show(this, bundleState);
    }
  }

  /**
   * Runtime permissions exist only from Android M (API 23), so on older devices the scanner opens
   * directly. When a request is needed, the scanner is not opened here.
   */
  private void checkPer(){
    //先进行权限的判断
    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
      if(!EasyPermissions.hasPermissions(this,PERMISSIONS)){
        EasyPermissions.requestPermissions(this, "APP 申请权限！",PERMISSION_CODE, PERMISSIONS);
      }else{
        toScanCodeActivity();
      }
    }else{
      toScanCodeActivity();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    LogUtil.d("L-WL", "onRequestPermissionsResult: "+requestCode);
    // Forwarding the result lets EasyPermissions call onPermissionsGranted or onPermissionsDenied
    // on this activity.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    ToastUtil.showLayoutToast(BindGatewayActivity.this, "请打开应用的相机权限！");
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    LogUtil.d("L-WL", "onPermissionsGranted: ");
    ToastUtils.show("授权成功！");

  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

  }
}
