/*
 * Lists the gateways of the saved home so the user can pick one, either to add a lock through it
 * or to set up a lock's network over it. initArgs reads the mode and lock model, plus the lock and
 * lock-user ids in network mode. initWidget sets the title and skip button by mode and builds the
 * list adapter with a click callback. initData attaches the presenter and requests gateways for
 * the home id from SaveUtil. onSuccess keeps the returned list and hands it to the adapter, and
 * the click callback indexes that stored list, so taps depend on onSuccess having run.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.GatewaysOfHomeListAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.RspGatewaysOfHomeBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.ChoiceHomeGatewayContract;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.ChoiceHomeGatewayPresenter;
import com.obdator.bsd.mvp.activity.view.device.highSetting.GatewayNetActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

/**
 * <p>Description: 选择网关</p>
 */
@BindEventBus
public class ChoiceHomeGatewayActivity extends BaseMvpActivity<ChoiceHomeGatewayPresenter>
        implements ChoiceHomeGatewayContract.View {


    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.rv_gateway_list)
    RecyclerView mRvGatewayList;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The mode values read from the bundle under MODE; mMode is also given to the adapter, and the
     * click callback branches on these same values.
     */
    public static final int MODE_ADD = 1;
    public static final int MODE_NET = 2;

    public static final String MODE = "mode";
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    private GatewaysOfHomeListAdapter mAdapter;
    private int mMode;
    /**
     * Read only in MODE_NET, so they stay 0 when adding a lock.
     */
    private long mLockId;
    private long mLockUserId;

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ChoiceHomeGatewayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private long mHomeId;
    private List<RspGatewaysOfHomeBean> mList;
    private String mSC;//设备型号

    @Override
    protected boolean initArgs(Bundle bundle) {

        // bundle is used without a null check; a missing mode yields 0, which matches neither
        // case, leaving the layout's own title and skip visibility and no click branch.
        mMode = bundle.getInt(MODE);
        if (mMode == MODE_NET){
            mLockId = bundle.getLong("LOCK_ID");
            mLockUserId = bundle.getLong("NOW_LOCK_USER_ID");
        }
        mSC = bundle.getString("KIND_LOCK");//设备型号
        LogUtil.d("L-WL",getClass().getName() + " ===== " + mSC);

        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is created here but attached only in initData, so the load request is made
        // after this setup.
        mPresenter = new ChoiceHomeGatewayPresenter(this);

        switch (mMode) {
            case MODE_ADD://添加锁

                mTvTitle.setText(R.string.label_ChoiceHomeGatewayActivity_title);
                mTvSkip.setVisibility(View.VISIBLE);
                break;
            case MODE_NET://配网
                mTvTitle.setText(R.string.label_ChoiceHomeGatewayActivity_title2);
                mTvSkip.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvGatewayList.setLayoutManager(manager);
        // The callback gets the tapped position and a type; the adapter is built with mMode, and
        // the type picks between starting lock adding and opening network setup.
        mAdapter = new GatewaysOfHomeListAdapter(this, new GatewaysOfHomeListAdapter.OnClickListener() {
            @Override
            public void onClick(int position, int type) {

                // Positions index mList, the list stored by onSuccess; putLong unboxes this Long,
                // so each gateway must carry an id.
                Long gatewayId = mList.get(position).getGatewayId();
                LogUtil.d("L-WL", "网关 ID 列表：==========:" + mList.toString());
                LogUtil.d("L-WL", "网关 ID：==========:" + gatewayId);
                switch (type) {
                    case MODE_ADD:
                        Bundle bundle1 = new Bundle();
                        bundle1.putLong("GATEWAY_ID",gatewayId);
                        bundle1.putString("KIND_LOCK", mSC);//传递设备型号
                        // Add mode forwards the chosen gateway, the lock model and add mode 1 to
                        // the add-lock screen and keeps this screen on the stack.
                        bundle1.putInt("BUNDLE_ADD_MODE",MODE_ADD);
                        StartAddLockActivity.show(ChoiceHomeGatewayActivity.this,bundle1);
                        break;
                    case MODE_NET:
                        Bundle bundle = new Bundle();
                        bundle.putLong("GATEWAY_ID",gatewayId);
                        bundle.putLong("LOCK_ID",mLockId);
                        bundle.putLong("LOCK_USER_ID",mLockUserId);

                        GatewayNetActivity.show(ChoiceHomeGatewayActivity.this,bundle);
                        // In network mode this screen closes after opening network setup, so going
                        // back does not return here.
                        finish();

                        break;

                }
            }
        }, mMode);
        mRvGatewayList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);

        // The result arrives later through onSuccess or onError.
        mHomeId = SaveUtil.loadHomeId();
        mPresenter.loadGatewaysOfHome(mHomeId);

    }


    @OnClick({R.id.fl_back, R.id.fl_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_skip:
                if (CustomClickUtil.isFastClick()) {


                    // Skipping starts lock adding with the model and add mode 1 but no GATEWAY_ID,
                    // then closes this screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("KIND_LOCK",mSC);
                    bundle.putInt("BUNDLE_ADD_MODE",1);
                    StartAddLockActivity.show(this,bundle);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * No loading indicator is shown while gateways load.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(List<RspGatewaysOfHomeBean> list) {
        // The same list is stored for click lookups and passed to the adapter, so adapter
        // positions map onto mList.
        mList = list;
        mAdapter.addList(list);
    }

    @Override
    public void showMsg(String message) {
        ToastUtil.showLayoutToast(this, message);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showLayoutToast(this, e.getMessage());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choice_home_gateway;
    }

}
