/*
 * Shows one key's details without editing. show() starts the screen with a bundle carrying the
 * lock, lock user and key ids, and initArgs copies them into fields. initData then builds a
 * BlueKeyPresenter, attaches this view and sends those ids as a detail request. The presenter
 * answers through getBlueKeyDetailOnSuccess, which fills the bound text views; of the contract
 * callbacks, only that one, showMsg and showLoading do any work here. Both the back frame and the
 * confirm button just finish the activity.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyDetailBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyDetailBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyListBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.BlueKeyContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.BlueKeyPresenter;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

public class BlueKeyDetailActivity extends BaseMvpActivity<BlueKeyPresenter> implements BlueKeyContract.View {
    /**
     * Bundle keys that callers of show() must use; initArgs reads exactly these three.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID  = "LOCK_USER_ID";
    public static final String LOCK_KEY_ID = "LOCK_KEY_ID";
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BlueKeyDetailActivity.class);
        // The bundle is copied into the intent's extras, so the caller must pass a non-null bundle
        // carrying the three id keys.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    private Long mLockId = null;
    private Long mLockUserId = null;
    private Long mLockKeyId = null;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.txv_key_name)
    TextView mTxvKeyName;
    @BindView(R.id.txv_key_usable_count)
    TextView mTxvKeyUsableCount;
    @BindView(R.id.txv_key_already_count)
    TextView mTxvKeyAlreadyCount;
    @BindView(R.id.txv_key_start_time)
    TextView mTxvKeyStartTime;
    @BindView(R.id.txv_key_end_time)
    TextView mTxvKeyEndTime;
    @BindView(R.id.txv_key_scope)
    TextView mTxvKeyScope;
    @BindView(R.id.txv_key_bz)
    TextView mTxvKeyBz;
    @BindView(R.id.btn_key_ok)
    Button mBtnKeyOk;


    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so an absent id becomes 0 rather than null
        // and is sent unchanged in the request.
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mLockKeyId = bundle.getLong(LOCK_KEY_ID);
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bluekey_detail;
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
    }
    @Override
    protected void initData() {
        super.initData();
        // The presenter is created and attached before the request is sent, because the detail
        // result comes back through this view's callbacks.
        mPresenter = new BlueKeyPresenter(this);
        mPresenter.attachView(this);
        LogUtil.d("DEV", "锁"+mLockUserId+"==222222=="+mLockId+"===333==="+mLockKeyId);
        ReqBlueKeyDetailBean bean = new ReqBlueKeyDetailBean();
        bean.setLockId(mLockId);
        bean.setLockUserId(mLockUserId);
        bean.setBlueKeyId(mLockKeyId);
        mPresenter.getBlueKeyDetail(bean);
    }
    @Override
    public void getBlueKeyDetailOnSuccess(RspBlueKeyDetailBean rspBlueKeyDetailBean) {
        // If keyName is empty, the name label keeps whatever text the layout gave it.
        if(!TextUtils.isEmpty(rspBlueKeyDetailBean.keyName)){
            mTxvKeyName.setText("蓝牙钥匙名："+rspBlueKeyDetailBean.keyName);
        }
        // A times value of 0 is displayed as unlimited; any other value is printed as the count,
        // e.g. 5 shows as 5.
        if(rspBlueKeyDetailBean.times == 0){
            mTxvKeyUsableCount.setText("可用次数：无限制");
        }else{
            mTxvKeyUsableCount.setText("可用次数："+String.valueOf(rspBlueKeyDetailBean.times));
        }
        mTxvKeyAlreadyCount.setText("已用次数："+String.valueOf(rspBlueKeyDetailBean.usedTimes));
        // Start and end times are formatted through DateUtils.convertToString; the raw sTime and
        // eTime values are never shown.
        mTxvKeyStartTime.setText("开始时间："+DateUtils.convertToString(rspBlueKeyDetailBean.sTime));
        mTxvKeyEndTime.setText("结束时间："+DateUtils.convertToString(rspBlueKeyDetailBean.eTime));
        // Only a useScope of 1 is labelled single-person; every other value, including 0, is
        // labelled multi-person.
        if(rspBlueKeyDetailBean.useScope == 1) {
            mTxvKeyScope.setText("使用范围： 单人使用");
        }else{
            mTxvKeyScope.setText("使用范围： 多人使用");
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the no-remark
        // placeholder instead of a blank label.
        if(!TextUtils.isEmpty(rspBlueKeyDetailBean.remark)){
            mTxvKeyBz.setText("备注： "+rspBlueKeyDetailBean.remark);
        }else{
            mTxvKeyBz.setText("备注： 无备注");
        }

    }

    @Override
    public void getBlueKeyListOnSuccess(RspBlueKeyListBean rspBlueKeyListBean) {

    }

    @Override
    public void addOrUpdateBlueKeyOnSuccess(RspBlueKeyAddOrUpdateBean rspBlueKeyDetailBean) {

    }

    @Override
    public void loadLockUserOnSuccess(RspLockUserBean rspLockUserBean) {

    }

    @Override
    public void deleteBlueKeyOnSuccess(EmptyResponse emptyResponse) {

    }

    @Override
    public void forbiddenBlueKeyOnSuccess(EmptyResponse emptyResponse) {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // If the popup exists and is not showing, it is shown centred over mRootMain; if it does
        // not exist yet, initLoading is called instead of showAtLocation on this call.
        if(mLoadingPop != null){
            if(!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        }else{
            this.initLoading();
        }
    }

    @OnClick({R.id.fl_back, R.id.btn_key_ok})
    public void onClick(View view) {
        // The binding forwards both listeners to this one method, so the view id is what selects
        // the branch.
        int id = view.getId();
        if (id == R.id.fl_back) {
            this.finish();
        } else if (id == R.id.btn_key_ok) {
            this.finish();
        }
    }
}
