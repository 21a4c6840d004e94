/*
 * Starts a distance learning run for a lock when the user taps rl_start, and shows the loading
 * indicator until the presenter calls checkDistanceSucc. The presenter is built in initWidget from
 * the ids read in initArgs and attached in initData. The host activity must implement
 * CheckDistanceTrigger, which does the actual showing and hiding of the loading indicator.
 */
package com.obdator.bsd.mvp.frags.view.device.checkDistance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.mvp.frags.contract.device.checkDistance.CheckDistanceStudyContract;
import com.obdator.bsd.mvp.frags.presenter.device.checkDistance.CheckDistanceStudyPresenter;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.ToastUtil;

public class CheckDistanceStudyFragment extends BaseMvpFragment<CheckDistanceStudyPresenter> implements CheckDistanceStudyContract.View {

    /*****************
     * 通信变量
     *****************/
    private long mLockId;
    private long mLockUserId;

    /*****************
     * 其他
     *****************/
    private CheckDistanceTrigger mCheckDistanceTrigger;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCheckDistanceTrigger = (CheckDistanceTrigger) context;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        mLockUserId = bundle.getLong("LOCK_USER_ID");
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        if (getActivity()!=null){
            mPresenter = new CheckDistanceStudyPresenter(getActivity(), mLockId, mLockUserId);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
    }

    @Override
    public void checkDistanceSucc() {
        // Hides the loading indicator shown when the run started, then reports success.
        hideLoading();
        showMsg("学习成功");
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        // The indicator is shown at once, unlike on the grade screen, which defers it by 100 ms.
        mCheckDistanceTrigger.showFragmentLoading();
    }

    @Override
    public void hideLoading() {
        mCheckDistanceTrigger.hideFragmentLoading();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_check_distance_study;
    }

    @OnClick(R.id.rl_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start:
                // The run starts only when CustomClickUtil.isFastClick() returns true. Loading is
                // shown before the call so that it is visible while the presenter works.
                if (CustomClickUtil.isFastClick()){
                    showLoading();
                    mPresenter.startCheckDistance();
                }
                break;
            default:break;
        }
    }
}
