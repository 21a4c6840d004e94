/*
 * Manages a lock's Bluetooth keys: loading lock users, adding or updating, listing, detail,
 * deleting and forbidding keys. Each request method shows loading when a view is attached and
 * hands its request bean to the model. The model was built with this presenter and answers by
 * calling the matching success method, or netFail or backFail. Every callback hides loading, and
 * success callbacks forward the response to the view only when one is attached. Failures toast
 * their message through the stored context.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyDetailBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyForbiddenBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyListBean;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyDetailBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyListBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.BlueKeyContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.BlueKeyModel;
import com.ralnolor.common.utils.ToastUtil;

public class BlueKeyPresenter extends BasePresenter<BlueKeyContract.View> implements BlueKeyContract.Presenter {

    /**
     * Created in the constructor with a reference back to this presenter, which is how its results
     * return here.
     */
    private BlueKeyContract.Model mModel;
    private Context mContext;

    public BlueKeyPresenter(Context context) {
        mModel = new BlueKeyModel(context, this);
        this.mContext = context;
    }


    //----------------------------蓝牙钥匙----------------------------//
    //获取锁用户
    @Override
    public void loadLockUser(ReqLockUserBean reqLockUserBean) {
        if(mView != null){
            mView.showLoading();
        }
        // The reply returns through loadLockUserOnSuccess or one of the failure callbacks.
        mModel.loadLockUser(reqLockUserBean);
    }

    @Override
    public void loadLockUserOnSuccess(RspLockUserBean rspLockUserBean) {
        // Loading shown by loadLockUser is hidden in this handler.
        if (mView != null) {
            mView.hideLoading();
            mView.loadLockUserOnSuccess(rspLockUserBean);
        }
    }


    //添加/修改蓝牙钥匙
    @Override
    public void addOrUpdateBlue(ReqBlueKeyAddOrUpdateBean reqBlueKeyAddOrUpdateBean) {
        if(mView != null){
            mView.showLoading();
        }
        // The presenter method is named addOrUpdateBlue while the model call is
        // addOrUpdateBlueKey; one request bean serves both adding and updating.
        mModel.addOrUpdateBlueKey(reqBlueKeyAddOrUpdateBean);
    }

    @Override
    public void addOrUpdateBlueKeyOnSuccess(RspBlueKeyAddOrUpdateBean rspBlueKeyAddOrUpdateBean) {
        if (mView != null) {
            mView.hideLoading();
            mView.addOrUpdateBlueKeyOnSuccess(rspBlueKeyAddOrUpdateBean);
        }
    }


    //获取钥匙列表
    @Override
    public void getBlueKeyList(ReqBlueKeyListBean reqBlueKeyListBean) {
        // Unlike the other requests, this shows no loading before calling the model.
        mModel.getBlueKeyList(reqBlueKeyListBean);
    }

    @Override
    public void getBlueKeyListOnSuccess(RspBlueKeyListBean rspBlueKeyListBean) {
        if (mView != null) {
            // Hiding loading here runs even though getBlueKeyList never showed it.
            mView.hideLoading();
            mView.getBlueKeyListOnSuccess(rspBlueKeyListBean);
        }
    }


    //获取钥匙详情
    @Override
    public void getBlueKeyDetail(ReqBlueKeyDetailBean reqBlueKeyDetailBean) {
        if(mView != null){
            mView.showLoading();
        }
        mModel.getBlueKeyDetail(reqBlueKeyDetailBean);
    }

    @Override
    public void getBlueKeyDetailOnSuccess(RspBlueKeyDetailBean rspBlueKeyDetailBean) {
        if(mView != null){
            mView.hideLoading();
            mView.getBlueKeyDetailOnSuccess(rspBlueKeyDetailBean);
        }
    }


    //删除钥匙
    @Override
    public void deleteBlueKey(ReqBlueKeyDetailBean reqBlueKeyDetailBean) {
        if(mView != null){
            mView.showLoading();
        }
        // Deleting reuses the detail request bean, and its success carries an empty response.
        mModel.deleteBlueKey(reqBlueKeyDetailBean);
    }

    @Override
    public void deleteBlueKeyOnSuccess(EmptyResponse emptyResponse) {
        if(mView != null){
            mView.hideLoading();
            // The view receives the empty response as a signal that the delete finished.
            mView.deleteBlueKeyOnSuccess(emptyResponse);
        }
    }


    //禁止钥匙
    @Override
    public void forbiddenBlueKey(ReqBlueKeyForbiddenBean reqBlueKeyForbiddenBean) {
        if(mView != null){
            mView.showLoading();
        }
        mModel.forbiddenBlueKey(reqBlueKeyForbiddenBean);
    }

    /**
     * The model calls back this lower-case "on" method, which forwards to the view's
     * forbiddenBlueKeyOnSuccess.
     */
    @Override
    public void forbiddenBlueKeyonSuccess(EmptyResponse emptyResponse) {
        if(mView != null){
            mView.hideLoading();
            mView.forbiddenBlueKeyOnSuccess(emptyResponse);
        }
    }


    @Override
    public void netFail(String msg) {
        // Network errors are shown as a toast through the stored context, and loading is hidden.
        if (mView != null) {
            mView.hideLoading();
        }
        ToastUtil.showLayoutToast(mContext, msg);
    }

    /**
     * Server-side failures get the same handling as network failures: loading is hidden and the
     * message is toasted even with no view attached.
     */
    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.hideLoading();
        }
        ToastUtil.showLayoutToast(mContext, msg);
    }

}
