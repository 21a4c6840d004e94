/*
 * Declares a View, a Presenter that extends BaseNetPresenter, and a Model. The device list comes
 * from the Model as an Observable of RspBean<List<ResDeviceBean>>, matching the View's only
 * callback. The Model's getNetHomeList returns nothing, and the Presenter instead exposes
 * getNetHomeListSucc, which takes the List<ResHomeBean>, as a callback-style entry point on the
 * Presenter rather than the View.
 */
package com.obdator.bsd.mvp.frags.contract.main;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceContract {

    interface View extends BaseView{

        void getDeviceListOnSuccess(List<ResDeviceBean> list);
    }
    interface Presenter extends BaseNetPresenter {
        void getDeviceList(ReqDeviceListBean reqDeviceListBean);

        void getNetHomeListSucc(List<ResHomeBean> list);
    }
    interface Model {

        Observable<RspBean<List<ResDeviceBean>>> getDeviceList(ReqDeviceListBean reqDeviceListBean);

        void getNetHomeList(ReqHomeBean reqHomeBean);

    }
}
