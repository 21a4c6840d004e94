/*
 * Requests the current user's data and passes it to the attached view, after checking that a view
 * is attached and the network is up. The loading indicator is shown on every call that gets past
 * those checks. Both failure callbacks hide it; success leaves it showing. The model is built
 * without a context or presenter, so all results arrive through the callbacks here.
 */
package com.obdator.bsd.mvp.frags.presenter.main;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.mvp.frags.contract.main.MoreContract;
import com.obdator.bsd.mvp.frags.model.main.MoreModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class MorePresenter extends BasePresenter<MoreContract.View> implements MoreContract.Presenter {

    private MoreContract.Model mModel;
    private Context mContext;

    public MorePresenter(Context context) {
        mModel = new MoreModel();
        mContext=context;
    }

    @Override
    public void getUser(ReqUserBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if(!StaticUtils.hasNetwork(mContext)){
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        // No first-load flag applies here, so every request with a network connection shows the
        // indicator.
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.getUser(bean), new NetCallBack<RspUserBean>() {
            @Override
            public void success(RspUserBean userBean) {
                // Success hands over the user only; hiding the indicator is left to the view or a
                // later request.
                if(mView!=null){
                    mView.getUserOnSuccess(userBean);
                }
            }

            @Override
            public void backFail(RspBean respondBean, String msg)throws Exception {
                if(mView!=null){
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if(mView!=null){
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }
}
