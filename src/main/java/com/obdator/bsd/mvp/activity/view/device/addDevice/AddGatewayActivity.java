/*
 * Lists the gateways loaded by AddGatewayPresenter and sends the user to the gateway hint screen
 * when a row is tapped. initWidget builds the vertical list, adapter and presenter. initData
 * attaches the view and requests the list. The presenter answers through the
 * AddGatewayContract.View callbacks onSuccess, onError, showMsg and the loading pair. initData
 * uses the presenter that initWidget assigns, so initWidget has to run first.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.LockGatewayListAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.bean.RespondBean.RspLoadGatewayListBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.AddGatewayContract;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.AddGatewayPresenter;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

@BindEventBus
public class AddGatewayActivity extends BaseTitleMvpActivity<AddGatewayPresenter> implements AddGatewayContract.View {

    /**
     * The view fields are package-visible rather than private because the binding class assigns
     * them directly.
     */
    @BindView(R.id.rv_gateway_list)
    RecyclerView mRvGatewayList;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    private LockGatewayListAdapter mAdapter;
    private List<RspLoadGatewayListBean> mList;

    /**
     * Starts the screen with no extras, and the screen reads none.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AddGatewayActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPresenter = new AddGatewayPresenter(this);
        setActivityTitle(getResources().getString(R.string.label_AddGatewayActivity_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvGatewayList.setLayoutManager(layoutManager);
        // The tapped position is ignored, so every gateway row opens the same
        // AddGatewayHintActivity.
        mAdapter = new LockGatewayListAdapter(this, new LockGatewayListAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                AddGatewayHintActivity.show(AddGatewayActivity.this);

            }
        });
        mRvGatewayList.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        loadGatewayList();
    }

    private void loadGatewayList() {
        mPresenter.loadGatewayList();
    }


    @Override
    protected int childView() {
        return R.layout.activity_add_gateway;
    }

    @Override
    public void onSuccess(List<RspLoadGatewayListBean> rspLoadLockListBean) {
        mList = rspLoadLockListBean;
        mAdapter.addList(mList);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(AddGatewayActivity.this, msg);
    }

    @Override
    public void showLoading() {
        // The first call only builds the popup through initLoading and does not show it. Later
        // calls show it centred over mRootMain unless it is already visible, which avoids a second
        // showAtLocation on an open popup.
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
        // The toast text is the throwable's message, which is null for exceptions created without
        // one.
        ToastUtil.showLayoutToast(AddGatewayActivity.this, e.getMessage());
    }
}
