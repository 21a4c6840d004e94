/*
 * Loads the device list for one home and passes the result, error messages and loading-indicator
 * changes to the attached view. getDeviceList checks that a view is attached and the network is up
 * before doing anything. When the request has no usable home id, it asks the model for the home
 * list instead, and getNetHomeListSucc restarts getDeviceList with the first home's id.
 * mFirstLoading limits the loading indicator to calls made before the first successful device
 * list. Every callback checks mView for null because it runs after the request returns.
 */
package com.obdator.bsd.mvp.frags.presenter.main;

import android.content.Context;

import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.main.DeviceContract;
import com.obdator.bsd.mvp.frags.model.main.DeviceModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.List;

public class DevicePresenter extends BasePresenter<DeviceContract.View> implements DeviceContract.Presenter {

    /**
     * Starts true and turns false only after a successful device list. Later refreshes then run
     * without the loading indicator.
     */
    private  boolean mFirstLoading=true;

    private DeviceContract.Model mModel;
    private Context mContext;

    public DevicePresenter(Context context) {
        // The model is given this presenter, so it can report home-list results and failures back
        // through getNetHomeListSucc, netFail and backFail.
        mModel=new DeviceModel(context,this);
        mContext=context;
    }

    @Override
    public void getDeviceList(ReqDeviceListBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if(!StaticUtils.hasNetwork(mContext)){
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        // The indicator is shown before the home id check. On the detour through the home list it
        // stays up until the second getDeviceList call ends.
        if (mFirstLoading) {
            if (mView != null) {
                mView.showLoading();
            }
        }
        // A home id of zero or less is treated as unknown. For example, with homeId 0 the home
        // list is fetched; if its first home has id 7, getDeviceList runs again with homeId 7.
        if(bean.getHomeId()<=0){
            LogUtil.d("L-WL","DevicePresenter homeId: "+bean.getHomeId());
            getNetHomeList();
            return;
        }
        NetManager.doHttpPostRequest(mModel.getDeviceList(bean), new NetCallBack<List<ResDeviceBean>>() {

            @Override
            public void success(List<ResDeviceBean> deviceListBeans) {
                if (mView != null) {
                    LogUtil.d("L-WL", DevicePresenter.this.getClass().getName() + " success:" + deviceListBeans.toString());
                    mView.getDeviceListOnSuccess(deviceListBeans);
                    mView.hideLoading();
                    // This is set only on success, so after a failed first load the next call
                    // shows the indicator again.
                    mFirstLoading=false;
                }
            }

            @Override
            public void backFail(RspBean respondBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }


    public void getNetHomeList(){
        ReqHomeBean bean = new ReqHomeBean();
        // The model sends this request itself; nothing here waits for the answer.
        mModel.getNetHomeList(bean);
    }


    @Override
    public void getNetHomeListSucc(List<ResHomeBean> beanList) {
        // Only the first home is used. An empty list makes get(0) throw IndexOutOfBoundsException.
        long homeId= beanList.get(0).getHomeId();
        getDeviceList(new ReqDeviceListBean(null,Long.valueOf(homeId)));
    }


    /**
     * Both failure paths show the message and hide the indicator but leave mFirstLoading
     * unchanged.
     */
    @Override
    public void netFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
            mView.hideLoading();
        }
    }

    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
            mView.hideLoading();
        }
    }
}
