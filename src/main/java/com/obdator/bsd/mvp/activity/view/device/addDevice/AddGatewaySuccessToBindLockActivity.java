/*
 * Lets the user pick a lock model to bind after a gateway has been added, or scan a code instead.
 * initArgs reads the gateway id from the launching bundle, and initWidget builds the list and
 * presenter. initData loads the home id from SaveUtil and asks AddLockPresenter for that home's
 * lock models. Tapping a model saves its kind and opens StartAddLockActivity with the gateway id.
 * The scan row is made visible when the list loads, and once the camera permission is held it
 * opens ScanCodeActivity with KEY_STATE 0.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.LockModelListAdapter;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.bean.RespondBean.RspLoadLockListBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.AddLockContract;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.AddLockPresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AddGatewaySuccessToBindLockActivity extends BaseTitleMvpActivity<AddLockPresenter> implements AddLockContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_lock_list)
    RecyclerView mRvLockList;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.iv_device_logo)
    ImageView mIvDeviceLogo;

    private LockModelListAdapter mAdapter;
    private List<RspLoadLockListBean.ListBean> mList;
    private int mIsGatewayReturn;

    /**
     * The bundle should carry GATEWAY_ID, because a missing key reads as 0 in initArgs.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddGatewaySuccessToBindLockActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The field is boxed, but initArgs sets it from Bundle.getLong, so it is non-null after
     * initArgs has run and is unboxed again when a tap puts it into the next bundle.
     */
    private Long mGatewayId;
    private long mHomeId;
    private static int PERMISSION_CODE = 1010;
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getInt and getLong return 0 for a missing key, so absent extras give a gateway id
        // of 0 instead of an error.
        mIsGatewayReturn = bundle.getInt("GATEWAY_RETURN");
        mGatewayId = bundle.getLong("GATEWAY_ID");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String title = getResources().getString(R.string.label_AddLockActivity_title);
        setActivityTitle(title);
        mPresenter = new AddLockPresenter(this);

        mIvDeviceLogo.setImageResource(R.drawable.ic_addlock_scan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLockList.setLayoutManager(layoutManager);
        mAdapter = new LockModelListAdapter(this, new LockModelListAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes mList, which only onSuccess assigns, so each row maps to
                // the list the adapter was given.
                String kinds = mList.get(position).getKinds();
                SaveUtil.saveBindLockKinds(kinds); // 保存绑定锁类型
                Bundle bundle = new Bundle();
                bundle.putString("KIND_LOCK", kinds);
                // The next screen gets this screen's gateway id, with GATEWAY_RETURN and
                // BUNDLE_ADD_MODE both fixed at 1. AddLockActivity instead sends GATEWAY_EXIST,
                // BIND_PICTURE and BIND_HINT to the same screen.
                bundle.putLong("GATEWAY_ID", mGatewayId);
                bundle.putInt("GATEWAY_RETURN", 1);
                bundle.putInt("BUNDLE_ADD_MODE", 1);
                StartAddLockActivity.show(AddGatewaySuccessToBindLockActivity.this, bundle);
            }
        });
        mRvLockList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        // The home id comes from SaveUtil rather than the launch bundle, and it has to be loaded
        // before loadLockList sends it to the presenter.
        mHomeId = SaveUtil.loadHomeId();
        loadLockList();
    }

    private void loadLockList() {
        LogUtil.d(TAG, "HomeId: " + mHomeId);
        mPresenter.loadLockList(mHomeId);
    }

    @Override
    protected int childView() {
        return R.layout.activity_add_lock;
    }

    @OnClick(R.id.ll_scan)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_scan) {
            checkPer();
        }
    }

    @Override
    public void onSuccess(RspLoadLockListBean rspLoadLockListBean) {
        LogUtil.d(TAG, rspLoadLockListBean.toString());
        mList = rspLoadLockListBean.getList();
        mAdapter.addList(mList);
        // The scan row is made visible only once a list response has arrived. Before that, or
        // after an error, it keeps whatever visibility the layout gives it.
        mLlScan.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(AddGatewaySuccessToBindLockActivity.this, msg);
    }

    @Override
    public void showLoading() {
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showLayoutToast(AddGatewaySuccessToBindLockActivity.this, e.getMessage());
    }

    private void toScanCodeActivity() {
        if (CustomClickUtil.isFastClick()) {
            Bundle bundle = new Bundle();
            // KEY_STATE is 0 from this screen and 1 from AddGatewayHintActivity, and neither
            // screen passes ScanCodeActivity any other extra.
            bundle.putInt("KEY_STATE", 0);
            ScanCodeActivity.show(this, bundle);
        }
    }

    private void checkPer() {
        // Below API 23 the camera permission is granted at install, so the runtime check is
        // skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);

            } else {
                toScanCodeActivity();
            }
        } else {
            toScanCodeActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("A-DEV", "onRequestPermissionsResult: " + requestCode);

        // EasyPermissions dispatches the outcome to the callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        ToastUtil.showLayoutToast(AddGatewaySuccessToBindLockActivity.this, "请打开应用的相机权限！");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("A-DEV", "onPermissionsGranted: ");
        ToastUtils.show("授权成功！");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
