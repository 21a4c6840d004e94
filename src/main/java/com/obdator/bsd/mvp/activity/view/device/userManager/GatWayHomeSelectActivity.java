/*
 * Lists homes and moves a gateway into the home the user taps. show puts the caller's bundle into
 * the intent, initArgs reads the gateway id from it, initWidget creates the presenter and the
 * list, and initData attaches the view and asks for the home list. A list that arrives is handed
 * to the adapter, a tap sends an update request with the home and gateway ids, and a successful
 * update shows a toast, saves a flag and closes the screen. initData and the item clicks use the
 * presenter made in initWidget, so initWidget has to run first.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.GetWayHomeAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqGatWayHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.GatWayHomeSelectContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.GatWayHomeSelectPresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

@BindEventBus
public class GatWayHomeSelectActivity extends BaseMvpActivity<GatWayHomeSelectPresenter> implements
    GatWayHomeSelectContract.View {

  /**
   * Extra key for the gateway id, which callers of show must put in the bundle as a long.
   */
  public static final String GATEWAY_ID = "GATEWAY_ID";

  @BindView(R.id.rc_home)
  RecyclerView mRcHome;
  @BindView(R.id.ll_main)
  LinearLayout mLlMain;
  @BindView(R.id.appbar)
  LinearLayout mAppbar;

  private long mUserGatewayId;
  private GetWayHomeAdapter adapter;
  private List<ResHomeBean> mResHomeBeans;

  public static void show(Context context, Bundle bundle) {
    Intent intent = new Intent(context, GatWayHomeSelectActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected boolean initArgs(Bundle extras) {
    // Bundle.getLong gives 0 when the key is absent, and the update requests then carry gateway id
    // 0.
    mUserGatewayId = extras.getLong(GATEWAY_ID);
    return true;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_gatway_homeselect;
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    AndroidBarUtils.setBarPaddingTop(this, mAppbar);
    // The presenter is created here but attached only in initData.
    mPresenter = new GatWayHomeSelectPresenter(this);

    initRecyclerView();
  }

  @Override
  protected void initData() {
    super.initData();
    mPresenter.attachView(this);

    // The request is sent with its default field values.
    ReqHomeBean reqHomeBean = new ReqHomeBean();

    mPresenter.getNetHomeList(reqHomeBean);
  }

  private void initRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    mRcHome.setLayoutManager(linearLayoutManager);
    // Each tap sends its own update request and does not change the list.
    adapter = new GetWayHomeAdapter(new GetWayHomeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(ResHomeBean mResHomeBean) {
        ReqGatWayHomeBean reqGatWayHomeBean = new ReqGatWayHomeBean();
        reqGatWayHomeBean.setHomeId(mResHomeBean.getHomeId());
        reqGatWayHomeBean.setGatewayId(mUserGatewayId);
        mPresenter.updateGatWayHome(reqGatWayHomeBean);
      }
    });
    mRcHome.setAdapter(adapter);
  }

  @Override
  public void showMsg(String msg) {
    ToastUtil.showLayoutToast(this, msg);
  }

  @Override
  public void showLoading() {
    // Runs on the UI thread because the popup must be handled there, whatever thread calls this.
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mLoadingPop != null) {
          // The popup is shown only when it is not already showing, so repeated calls do not show
          // it twice.
          if (!loadingIsShow()) {
            mLoadingPop.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
          }
        } else {
          initLoading();
        }
      }
    });
  }

  @Override
  public void getNetHomeListOnSuccess(List<ResHomeBean> resHomeBeans) {
    // The field keeps the result even when it is null, while the adapter only gets a non-null
    // list.
    mResHomeBeans = resHomeBeans;
    if (resHomeBeans != null) {
      adapter.addHomes(resHomeBeans);
    }

  }

  @Override
  public void hideLoading() {
    dismissLoading();
  }

  @Override
  public void updateGatWayHomeSuccess(EmptyResponse result) {
    ToastUtil.showLayoutToast(this, "更新成功");
    // The flag is saved before finish so it is already stored when the screen closes.
    SaveUtil.saveAddStatue(true);
    finish();
  }

  /**
   * Back closes the screen without sending an update.
   */
  @OnClick(R.id.fl_back)
  public void onClick() {
    finish();
  }
}
