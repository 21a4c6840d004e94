/*
 * Screen describing cloud-space plans, acting as the view side of CloudSpaceInfoContract with
 * CloudSpaceInfoPresenter as its presenter. On start it only pads the app bar below the status
 * bar. The back frame finishes the activity, and btn0 opens a bottom popup for choosing a payment
 * channel, whose choice is held in payAisled. showmSurePayPop builds a second popup with a fixed
 * price and a pay label.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.RespCloudSpaceInfoBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.CloudSpaceInfoContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.CloudSpaceInfoPresenter;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

import net.qiujuer.genius.ui.Ui;

/**
 * 云空间套餐说明
 */
public class CloudSpaceExplainActivity extends BaseMvpActivity<CloudSpaceInfoPresenter> implements CloudSpaceInfoContract.View{

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.fl_pwd_del)
    FrameLayout mFlPwdDel;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;

    /**
     * Starts the screen with the bundle's entries copied into the intent as extras.
     */
    public static void show(Context ctx, Bundle bundle){
        Intent intent = new Intent(ctx, CloudSpaceExplainActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_space_explain;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
    }

    /**
     * The contract callbacks have empty bodies, so messages and results delivered here change
     * nothing on this screen.
     */
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void cloudSpaceInfoSuccess(RespCloudSpaceInfoBean bean) {

    }

    @Override
    public void cloudSpaceDeleteSuccess() {

    }

    @Override
    public void cloudSpaceRedeemSuccess() {

    }

    @Override
    public void cloudSpaecRecordsSuccess(List<RespCloudSpacerListBean> bean) {

    }

    @OnClick({R.id.fl_back, R.id.btn0})
    public void onViewClicked(View view) {
        // Any other id that reaches this method falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn0:
                showmPayAisledPop();
                break;
        }
    }

    /**
     * 选择支付渠道弹窗
     */
    private EasyPopup mPayAisledPop;
    /**
     * Channel choice: 0 after the rl_wx_pay row is tapped, 1 after the rl_zfb_pay row is tapped.
     */
    private int payAisled = 0;
    /**
     * A new popup is created and stored on each call, replacing the earlier reference.
     */
    private void showmPayAisledPop(){
        mPayAisledPop = EasyPopup.create().setContentView(this, R.layout.pop_pay_ailsled)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        RelativeLayout pay_wx_zfb = view.findViewById(R.id.rl_wx_pay);
                        ImageView iv_wx_zfb = view.findViewById(R.id.iv_wx_select);
                        // Each opening starts with the first channel selected, whatever was picked
                        // the last time.
                        payAisled = 0;
                        iv_wx_zfb.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_select));

                        RelativeLayout pay_zfb_zfb = view.findViewById(R.id.rl_zfb_pay);
                        ImageView iv_zfb_zfb = view.findViewById(R.id.iv_zfb_select);
                        // Tapping a row hides the other row's mark and shows its own, so only one
                        // mark is visible at a time. For example, tapping rl_zfb_pay sets
                        // payAisled to 1, hides iv_wx_select and shows iv_zfb_select.
                        pay_wx_zfb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payAisled = 0;
                                iv_zfb_zfb.setVisibility(View.GONE);
                                iv_wx_zfb.setVisibility(View.VISIBLE);
                                iv_wx_zfb.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_select));
                            }
                        });

                        pay_zfb_zfb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payAisled = 1;
                                iv_wx_zfb.setVisibility(View.GONE);
                                iv_zfb_zfb.setVisibility(View.VISIBLE);
                                iv_zfb_zfb.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_select));
                            }
                        });
                    }
                }).setHeight((int) Ui.dipToPx(getResources(), -1))
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Shown with bottom gravity and no offset relative to the root layout, so it sits along
        // the bottom edge at full width.
        mPayAisledPop.showAtLocation(mRootMain, Gravity.BOTTOM,0,0);
    }

    private EasyPopup mSurePayPop;
    /**
     * Builds and shows the payment confirmation popup the same way as the channel popup, anchored
     * to the bottom of the root layout.
     */
    private void showmSurePayPop(){
        mSurePayPop = EasyPopup.create().setContentView(this,  R.layout.pop_pay_money)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        ImageView iv_pay_agreement = view.findViewById(R.id.iv_pay_agreement);
                        TextView tv_pay_price = view.findViewById(R.id.tv_pay_price);
                        TextView tv_pay = view.findViewById(R.id.tv_pay);
                        //设置数据
                        tv_pay_price.setText("\u00a510");
                        // The price text above is a fixed string, not taken from any bean. The
                        // agreement icon and the pay label both get listeners with empty bodies,
                        // so tapping them does nothing.
                        iv_pay_agreement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        tv_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }).setHeight((int) Ui.dipToPx(getResources(), -1))
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mSurePayPop.showAtLocation(mRootMain, Gravity.BOTTOM,0,0);
    }
}
