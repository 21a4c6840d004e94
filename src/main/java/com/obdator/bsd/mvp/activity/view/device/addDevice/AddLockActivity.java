/*
 * Shows the lock models available for the current home and starts the add-lock flow for the tapped
 * model, or opens the automatic scan screen from the scan row. initWidget sets up the list,
 * adapter and presenter. initData attaches the view, reads the home id from SaveUtil and asks
 * AddLockPresenter for the models. onSuccess stores the gateway flag and the model list, and the
 * tap handler reads both when building the bundle for StartAddLockActivity.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.Manifest;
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
import com.obdator.bsd.annotation.BindEventBus;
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

@BindEventBus
public class AddLockActivity extends BaseTitleMvpActivity<AddLockPresenter> implements AddLockContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_lock_list)
    RecyclerView mRvLockList;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.iv_add_find)
    ImageView mIvAddFind;

    private LockModelListAdapter mAdapter;
    private List<RspLoadLockListBean.ListBean> mList;

    public static void show(Context context) {
        context.startActivity(new Intent(context, AddLockActivity.class));
    }

    /**
     * The value is copied from the latest list response, stays 0 until one arrives, and is sent on
     * as GATEWAY_EXIST.
     */
    private int mGatewayExist;
    private long mHomeId;
    private static int PERMISSION_CODE = 1010;
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void initWidget() {
        super.initWidget();
        String title = getResources().getString(R.string.label_AddLockActivity_title);
        setActivityTitle(title);
        mPresenter = new AddLockPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLockList.setLayoutManager(layoutManager);
        mAdapter = new LockModelListAdapter(this, new LockModelListAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Kind, picture and hint are all read from the same tapped model, so the next
                // screen receives values that belong together, along with the gateway flag from
                // the last response.
                String kinds = mList.get(position).getKinds();
                SaveUtil.saveBindLockKinds(kinds); // 保存绑定锁类型
                Bundle bundle = new Bundle();
                bundle.putString("KIND_LOCK", kinds);
                bundle.putInt("GATEWAY_EXIST", mGatewayExist);
                bundle.putString("BIND_PICTURE", mList.get(position).getBindPicture());
                bundle.putString("BIND_HINT", mList.get(position).getBindHint());
                bundle.putInt("BUNDLE_ADD_MODE", 1);
                StartAddLockActivity.show(AddLockActivity.this, bundle);
            }
        });
        mRvLockList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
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
            // Unlike the gateway-bind screen, this row opens AddLockAutoScanActivity with an empty
            // bundle and does not check the camera permission first.
            toAutoScanActivity();
        }
    }

    private void toAutoScanActivity() {
        // The scan screen opens only when CustomClickUtil.isFastClick() returns true.
        if (CustomClickUtil.isFastClick()) {
            AddLockAutoScanActivity.show(this, new Bundle());
        }
    }



    @Override
    public void onSuccess(RspLoadLockListBean rspLoadLockListBean) {
        LogUtil.d(TAG, rspLoadLockListBean.toString());
        // Each response replaces both mGatewayExist and mList, so a tap always uses the most
        // recent load.
        mGatewayExist = rspLoadLockListBean.getGatewayExist();
        mList = rspLoadLockListBean.getList();
        // an empty item is appended after the lock models
        mList.add(new RspLoadLockListBean.ListBean());
        // For a response with three models the adapter receives four items, and tapping index 3
        // reads kinds, picture and hint from the blank bean.
        mAdapter.addList(mList);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(AddLockActivity.this, msg);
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
        // The toast text is the throwable's message, which can be null.
        ToastUtil.showLayoutToast(AddLockActivity.this, e.getMessage());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("A-DEV", "onRequestPermissionsResult: " + requestCode);

        // EasyPermissions matches the request code and then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        ToastUtil.showLayoutToast(this, "请打开应用的相机权限！");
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
