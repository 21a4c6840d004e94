/*
 * Defines the home-management contract for listing, editing and deleting homes. getHomeList yields
 * an Observable of RspBean wrapping a List<ResHomeBean>, which the View gets as the bare list;
 * edit and delete yield only an EmptyResponse.
 */
package com.obdator.bsd.mvp.activity.contract.mine;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDelHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqEditHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

import java.util.List;

public interface HomeManageContract {

    interface View extends BaseView {
        void getHomeListOnSuccess(List<ResHomeBean> list);
        void editHomeOnSuccess(EmptyResponse emptyResponse);
        void delHomeOnSuccess(EmptyResponse emptyResponse);
    }

    interface Presenter {
        /**
         * ReqHomeBean is the same request type LogoutModel.checkLogout sends to
         * checkCancelCondition, so changing its fields affects both.
         */
        void getHomeList(ReqHomeBean reqHomeBean);
        void editHome(ReqEditHomeBean reqEditHomeBean);
        void delHome(ReqDelHomeBean reqDelHomeBean);
    }

    interface Model {
        Observable<RspBean<List<ResHomeBean>>> getHomeList(ReqHomeBean reqHomeBean);
        Observable<RspBean<EmptyResponse>> editHome(ReqEditHomeBean reqEditHomeBean);
        Observable<RspBean<EmptyResponse>> delHome(ReqDelHomeBean reqDelHomeBean);
    }
}
