/*
 * Shows the cloud storage status of one lock and links to the screens related to it. initArgs
 * reads the lock id and lock user id from the launch bundle, and initData sends the lock id
 * through cloudSpaceInfo. cloudSpaceInfo posts the request via NetManager and shows a loading
 * popup; each callback hides the popup, then either fills the four status TextViews through
 * cloudSpaceInfoSuccess or shows a toast with the error. onClick opens the next activity with a
 * new Bundle carrying mLockId, and for some screens mLockUserId. The presenter is created and
 * attached in initWidget, and the redeem, delete and records callbacks have empty bodies here.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceInfoBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpaceInfoBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.CloudSpaceInfoContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.CloudSpaceInfoPresenter;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

/**
 * 云空间
 */
public class CloudSpaceInfoActivity extends BaseMvpActivity<CloudSpaceInfoPresenter> implements CloudSpaceInfoContract.View {

    /**
     * Lock whose cloud space is shown; read in initArgs, sent in the info request, and passed to
     * every screen opened from onClick except the explanation screen.
     */
    private long mLockId;
    /**
     * Passed on only to the download list and video list screens.
     */
    private long mLockUserId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_space;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong yields 0 for an absent key, so a launch without this extra requests lock
        // id 0 instead of failing.
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("LOCK_USER_ID");
        // Always returns true, so the arguments are never rejected here.
        return true;
    }

    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.btn_cloud0)
    Button mBtnCloud0;
    @BindView(R.id.btn_cloud1)
    Button mBtnCloud1;
    @BindView(R.id.btn_cloud2)
    Button mBtnCloud2;
    @BindView(R.id.btn_cloud3)
    Button mBtnCloud3;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.fl_pwd_del)
    FrameLayout mFlPwdDel;
    @BindView(R.id.tv_gesture_pd)
    TextView mTvGesturePd;
    @BindView(R.id.rl_down_list)
    RelativeLayout mRlDownList;
    @BindView(R.id.rl_my_order)
    RelativeLayout mRlMyOrder;
    @BindView(R.id.rl_video_list)
    RelativeLayout mRlVideoList;
    @BindView(R.id.rl_stockpile)
    RelativeLayout mRlStockpile;
    @BindView(R.id.rl_set)
    RelativeLayout mRlSet;
    @BindView(R.id.tv_cs_day)
    TextView mTvCsDay;
    @BindView(R.id.tv_cs_memory_size)
    TextView mTvCsMemorySize;
    @BindView(R.id.tv_cs_memory_name)
    TextView mTvCsMemoryName;
    @BindView(R.id.tv_cs_deadline)
    TextView mTvCsDeadline;

    /**
     * Attached in initWidget; the info request in cloudSpaceInfo is sent directly from this
     * activity, not through it.
     */
    private CloudSpaceInfoPresenter mPresenter;

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this,mAppbar);
        mPresenter = new CloudSpaceInfoPresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the lock id is set on the request, so mLockId must already hold the value read in
        // initArgs.
        ReqCloudSpaceInfoBean spaceInfoBean = new ReqCloudSpaceInfoBean();
        spaceInfoBean.setLockId(mLockId);
        cloudSpaceInfo(spaceInfoBean);
    }

    @Override
    public void cloudSpaceInfoSuccess(RespCloudSpaceInfoBean spaceInfoBean) {
        // When the response has no lock space object, the four TextViews keep their layout text.
        if (spaceInfoBean.getLockSpaceVo()!=null){
            mTvCsMemoryName.setText(spaceInfoBean.getLockSpaceVo().getSpaceMealName()); // 套餐名称
            // getUsedDays returns a String; it is shown as-is here and parsed to an int below for
            // the deadline.
            mTvCsDay.setText(spaceInfoBean.getLockSpaceVo().getUsedDays());
            mTvCsMemorySize.setText(spaceInfoBean.getLockSpaceVo().getUsedSpaceSizeValue());
            // The deadline comes from the used-days count: a value of 30 becomes addAnyDay(30),
            // and the string it returns is appended after the label.
            String timeStamp = DateUtils.addAnyDay(Integer.parseInt(spaceInfoBean.getLockSpaceVo().getUsedDays()));
            mTvCsDeadline.setText("服务有效期至:"+timeStamp);
        }
    }

    @OnClick({R.id.fl_back,R.id.rl_down_list,R.id.rl_my_order,R.id.rl_video_list,R.id.rl_stockpile,R.id.rl_set,R.id.btn_buy})
    public void onClick(View view){
        // Each navigation case builds a fresh Bundle and starts its screen only when
        // CustomClickUtil.isFastClick() returns true; the back button finishes without that check.
        switch (view.getId()){
            case R.id.fl_back:
                finish();
                break;
            // The download list and the video list receive both ids; the order, setting and buy
            // screens receive only the lock id.
            case R.id.rl_down_list:
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    bundle.putLong("LOCK_USER_ID",mLockUserId);
                    CloudSpaceDownListActivity.show(CloudSpaceInfoActivity.this,bundle);
                }
                break;
            case R.id.rl_my_order:
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    CloudSpaceMyOrderActivity.show(CloudSpaceInfoActivity.this,bundle);
                }
                break;
            case R.id.rl_video_list:
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    bundle.putLong("LOCK_USER_ID",mLockUserId);
                    CloudSpaceVideoListActivity.show(CloudSpaceInfoActivity.this,bundle);
                }
                break;
            case R.id.rl_stockpile:
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    // The explanation screen is started with an empty Bundle.
                    CloudSpaceExplainActivity.show(CloudSpaceInfoActivity.this,bundle);
                }
                break;
            case R.id.rl_set:
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    CloudSpaceSetActivity.show(CloudSpaceInfoActivity.this,bundle);
                }
                break;
            case R.id.btn_buy:
                if (CustomClickUtil.isFastClick()){
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    CloudSpaceVipActivity.show(CloudSpaceInfoActivity.this,bundle);
                }
                break;
        }
    }

    @Override
    public void cloudSpaceRedeemSuccess() {

    }

    @Override
    public void cloudSpaceDeleteSuccess() {

    }

    @Override
    public void cloudSpaecRecordsSuccess(List<RespCloudSpacerListBean> spacerListBeanList) {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so it can be called from any thread. The popup is shown centered
        // on mRootMain only when it exists and is not already visible; on the first call
        // initLoading only creates it.
        runOnUiThread(() -> {
            if (mLoadingPop != null) {
                if(!loadingIsShow()) {
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Also posted to the UI thread, matching showLoading, so the network callbacks can call it
        // directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("L-WL", "关闭 loading");
                dismissLoading();
            }
        });
    }

    /**
     * Starts this screen with the caller's Bundle as extras; initArgs reads LOCK_ID and
     * LOCK_USER_ID from it.
     */
    public static void show(Context context, Bundle bundle){
        Intent intent = new Intent(context, CloudSpaceInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //云空间信息
    public void cloudSpaceInfo(ReqCloudSpaceInfoBean spaceInfoBean) {
        // Without a network connection a toast is shown and nothing is requested, so no loading
        // popup appears and no callback runs.
        if (!StaticUtils.hasNetwork(this)) {
            ToastUtil.showLayoutToast(this, "网络异常,请检查网络");
            return;
        }
        showLoading();
        // Each of the three callbacks hides the loading popup first, so the popup shown just above
        // is closed on success, on a failure reply and on an exception.
        NetManager.doHttpPostRequest(Network.api().spaceInfo(spaceInfoBean), new NetCallBack<RespCloudSpaceInfoBean>() {
            @Override
            public void success(RespCloudSpaceInfoBean data) throws Exception {
                hideLoading();
                cloudSpaceInfoSuccess(data);
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                hideLoading();
                // Only the message text is shown; rspBean is not read.
                ToastUtil.showToast(msg);
            }

            @Override
            public void fail(Throwable t) {
                hideLoading();
                ToastUtil.showToast(t.getMessage());
            }
        });
    }
}
