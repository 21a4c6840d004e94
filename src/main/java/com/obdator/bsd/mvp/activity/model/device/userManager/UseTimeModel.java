/*
 * Handles the cycle and week-time requests in two styles. getCycle returns the API Observable for
 * the caller to subscribe to. updateWeekTime and updateWeekTimeResult run through
 * NetManager.doHttpPostRequest and report back through the presenter given to the constructor.
 * Unlike the remote-controller models, these two keep no Context and do no connectivity check
 * first. Both callbacks map failures the same way: backFail passes on only its message, and fail
 * passes throwable.toString().
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqGetCycleBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetCycleBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateWeekTimeBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.UseTimeContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class UseTimeModel implements UseTimeContract.Model {
    /**
     * Read only inside the NetCallBack bodies, so it must refer to a presenter still able to
     * handle a reply when one comes back.
     */
    private UseTimeContract.Presenter mPresenter;

    public UseTimeModel(UseTimeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Not routed through the presenter: the caller receives the Observable and handles success and
     * errors itself.
     */
    @Override
    public Observable<RspBean<RspGetCycleBean>> getCycle(ReqGetCycleBean reqGetCycleBean) {
        return Network.api().getCycle(reqGetCycleBean);
    }

    @Override
    public void updateWeekTime(ReqUpdateWeekTimeBean reqUpdateWeekTimeBean) {
        // The full RspUpdateWeekTimeBean reaches the presenter on success, whereas
        // updateWeekTimeResult below receives an EmptyResponse and signals success with no
        // argument.
        NetManager.doHttpPostRequest(Network.api().updateWeekTime(reqUpdateWeekTimeBean), new NetCallBack<RspUpdateWeekTimeBean>() {

            @Override
            public void success(RspUpdateWeekTimeBean rspUpdateWeekTimeBean) throws Exception {
                mPresenter.netUpdateWeekTimeSuccess(rspUpdateWeekTimeBean);
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable throwable) {
                mPresenter.netFail(throwable.toString());
            }
        });
    }

    @Override
    public void updateWeekTimeResult(ReqUpdateWeekTimeResultBean reqUpdateWeekTimeResultBean) {
        NetManager.doHttpPostRequest(Network.api().updateWeekTimeResult(reqUpdateWeekTimeResultBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse) throws Exception {
                mPresenter.netUpdateWeekTimeResultSuccess();
            }

            @Override
            public void backFail(RspBean rspBean, String s) throws Exception {
                mPresenter.backFail(s);
            }

            @Override
            public void fail(Throwable throwable) {
                mPresenter.netFail(throwable.toString());
            }
        });
    }
}
