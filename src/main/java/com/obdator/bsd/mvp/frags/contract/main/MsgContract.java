/*
 * Declares one request path whose Presenter call carries an isLoadMore flag that the Model's
 * getMessage does not take. The View's success callback receives the List<ResMessageListBean>
 * together with a boolean of the same name. The View also declares a no-argument scrollFirst.
 */
package com.obdator.bsd.mvp.frags.contract.main;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

import java.util.List;

public interface MsgContract {

    interface View extends BaseView{
        void getMessageOnSuccess(List<ResMessageListBean> list, boolean isLoadMore);

        void scrollFirst();
    }
    interface Presenter{
        void getMessage(ReqHomeReMessageBean reqHomeReMessageBean, boolean isLoadMore);
    }
    interface Model {
        Observable<RspBean<List<ResMessageListBean>>> getMessage(ReqHomeReMessageBean bean);

    }
}
