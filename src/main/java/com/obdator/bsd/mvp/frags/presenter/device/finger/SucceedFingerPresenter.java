/*
 * Renames a stored fingerprint. updateName shows loading and passes a request to the model, which
 * is built with this presenter; saveSucceed hides loading and tells the view the save is done.
 */
package com.obdator.bsd.mvp.frags.presenter.device.finger;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqUpdateFingerNameBean;
import com.obdator.bsd.mvp.frags.contract.device.finger.SucceedFingerContract;
import com.obdator.bsd.mvp.frags.model.device.finger.SucceedFingerModel;

public class SucceedFingerPresenter extends BasePresenter<SucceedFingerContract.View> implements SucceedFingerContract.Presenter {

    private SucceedFingerContract.Model mModel;

    private Context mContext;
    private long mLockId;

    public SucceedFingerPresenter(Context context, long lockId) {
        mModel = new SucceedFingerModel(context, this);
        mContext = context;
        mLockId = lockId;
    }

    @Override
    public void stopView() {
        super.stopView();
    }

    @Override
    public void backFail(String msg) {

    }

    @Override
    public void netFail(String msg) {

    }

    @Override
    public void updateName(long lockId, long lockUserId, long fingerprintId, String name) {
        if(mView != null) mView.showLoading();

        ReqUpdateFingerNameBean bean = new ReqUpdateFingerNameBean();
        bean.setLockId(lockId);
        bean.setLockUserId(lockUserId);
        bean.setFingerprintId(fingerprintId);
        bean.setName(name);

        mModel.updateName(bean);
    }

    @Override
    public void saveSucceed() {
        if(mView != null){
            mView.hideLoading();
            mView.saveSucceed();
        }
    }
}
