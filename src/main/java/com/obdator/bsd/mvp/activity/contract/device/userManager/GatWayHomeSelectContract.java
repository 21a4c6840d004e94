/*
 * Declares roles for fetching a home list and updating a gateway's home; each Model call returns
 * an Observable of RspBean, and the same two operations appear with identical signatures in
 * GateWayControlContract, so changing one usually means checking the other.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqGatWayHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

import java.util.List;

public interface GatWayHomeSelectContract {

    interface View extends BaseView {
        void updateGatWayHomeSuccess(EmptyResponse response);
        void getNetHomeListOnSuccess(List<ResHomeBean> homeBeans);

    }

    interface Presenter {

        void getNetHomeList(ReqHomeBean reqHomeBean);

        void updateGatWayHome(ReqGatWayHomeBean request);
    }

    interface Model {

        Observable<RspBean<List<ResHomeBean>>> getNetHomeList(ReqHomeBean reqHomeBean);

        Observable<RspBean<EmptyResponse>> updateGatWayHome(ReqGatWayHomeBean request);
    }
}
