/*
 * Lists the cloud space orders of one lock. initArgs reads the lock id. initWidget attaches the
 * PaySpaceOrdersPresenter, sets up a vertical list backed by a CloudSpaceOrderAdapter and asks the
 * presenter for the orders. The presenter's spaceOrdersSuccess callback passes any non-empty order
 * list to the adapter. The order-state and create-order callbacks have empty bodies, and onDestroy
 * removes the loading Runnable from the Handler before the activity is torn down.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.CloudSpaceOrderAdapter;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqOrdersBean;
import com.obdator.bsd.bean.RespondBean.RespCreateOrderBean;
import com.obdator.bsd.bean.RespondBean.RespOrderStateBean;
import com.obdator.bsd.bean.RespondBean.RespOrdersBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.PaySpaceOrdersContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.PaySpaceOrdersPresenter;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CloudSpaceMyOrderActivity extends BaseMvpActivity<PaySpaceOrdersPresenter> implements PaySpaceOrdersContract.View {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloudspace_myorder;
    }

    /**
     * Lock whose orders are requested; it is 0 when the launch bundle has no LOCK_ID, because
     * Bundle.getLong defaults to 0.
     */
    private long mLockId;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.fl_pwd_del)
    FrameLayout mFlPwdDel;
    @BindView(R.id.rv_order)
    SwipeMenuRecyclerView rvOrder;
    private CloudSpaceOrderAdapter mOrderAdapter;

    private List<RespOrdersBean> mBeanList = new ArrayList<>();

    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The presenter is attached and the adapter is set before getVideoOrderData runs at the
        // end of this method, so a success callback has an adapter to fill.
        mPresenter = new PaySpaceOrdersPresenter(this);
        mPresenter.attachView(this);
        AndroidBarUtils.setBarPaddingTop(this,mAppbar);
        //我这里将显示方式设为Vertical,在上下滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(CloudSpaceMyOrderActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvOrder.setLayoutManager(layoutManager);
        mOrderAdapter = new CloudSpaceOrderAdapter(CloudSpaceMyOrderActivity.this);
        rvOrder.setAdapter(mOrderAdapter);
        getVideoOrderData();
    }

    private void getVideoOrderData() {
        ReqOrdersBean spaceOrdersBean = new ReqOrdersBean();
        spaceOrdersBean.setLockId(mLockId);
        mPresenter.spaceOrders(spaceOrdersBean);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.fl_back,2131296958})
    public void onClick(View view) {
        // Only the back button is handled; a click on any other bound id falls through the switch
        // and does nothing.
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    public void spaceOrdersSuccess(RespOrdersBean ordersBeans) {
        // A null response or an empty order list leaves the list unchanged.
        if (ordersBeans!=null && ordersBeans.getOrders().size() > 0) {
            mOrderAdapter.addMessages(ordersBeans.getOrders());
        }
    }

    @Override
    public void spaceOrderStateSuccess(RespOrderStateBean orderStateBean) {

    }

    @Override
    public void spaceCreateOrderSuccess(RespCreateOrderBean createOrderBean) {

    }

    /**
     * Created along with the activity; onDestroy removes any pending posts of runnable from it, so
     * the loading popup is not shown after the screen is destroyed.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    //显示加载loading
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Shows the loading popup centered on mRootMain on the UI thread, or creates it with
            // initLoading when it does not exist yet; unlike the info screen, it does not first
            // check whether the popup is already showing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingPop != null) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                    } else {
                        initLoading();
                    }
                }
            });
        }
    };

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Starts this screen with the caller's Bundle as extras; LOCK_ID is the only key that initArgs
     * reads.
     */
    public static void show(Context context, Bundle bundle){
        Intent intent = new Intent(context, CloudSpaceMyOrderActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
