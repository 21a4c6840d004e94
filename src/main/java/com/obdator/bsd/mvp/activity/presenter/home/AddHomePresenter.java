/*
 * Backs the add-home screen with two HTTP POST calls made through NetManager: requesting a
 * verification code and submitting the new home, each built by AddHomeModel from the bean passed
 * in. Both calls follow the same pattern: skip without an attached view, toast and stop without a
 * network, show loading, then report success, the server's failure message or the thrown error to
 * the view.
 */
package com.obdator.bsd.mvp.activity.presenter.home;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqAddHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqVcodeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.home.AddHomeContract;
import com.obdator.bsd.mvp.activity.model.home.AddHomeModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class AddHomePresenter extends BasePresenter<AddHomeContract.View> implements AddHomeContract.Presenter{

    private AddHomeContract.Model mModel;
    private Context mContext;

    public AddHomePresenter(Context context){
        mModel = new AddHomeModel();
        mContext = context;
    }

    @Override
    public void getVerification(ReqVcodeBean Bean) {
        // No loading is shown on either early return, so the view needs no cleanup here.
        if (!isViewAttached())return;
        if (!StaticUtils.hasNetwork(mContext)){
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        if (mView!=null)mView.showLoading();
        NetManager.doHttpPostRequest(mModel.getVerification(Bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse) {
                if (mView!=null){
                    // The empty response goes to the view unchanged. The view's success handler
                    // runs before loading is hidden.
                    mView.getVerificationOnSuccess(emptyResponse);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                // backFail carries the server's own message, which is shown as is. A thrown error
                // goes to onError instead.
                if (mView!=null){
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                // Each callback checks mView again, so a reply that arrives after the view is gone
                // is dropped and loading is left untouched.
                if (mView!=null){
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void addHome(ReqAddHomeBean Bean) {
        if (!isViewAttached())return;
        if (!StaticUtils.hasNetwork(mContext)){
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        if (mView!=null)mView.showLoading();
        // The caller's bean is passed to the model unchanged, and no fields are checked or filled
        // in here.
        NetManager.doHttpPostRequest(mModel.addHome(Bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse) {
                if (mView!=null){
                    mView.addHomeOnSuccess(emptyResponse);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView!=null){
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView!=null){
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }
}
