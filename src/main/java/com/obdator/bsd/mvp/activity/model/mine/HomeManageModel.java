/*
 * Passes the home-management calls through to Network.api(): listing homes, deleting one and
 * editing one. getHomeList maps to the API's homeList and yields a List of ResHomeBean inside
 * RspBean, while delete and edit return EmptyResponse. The Observables are returned unsubscribed,
 * and the model holds no state.
 */
package com.obdator.bsd.mvp.activity.model.mine;

import com.obdator.bsd.bean.RequestBean.ReqDelHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqEditHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.mine.HomeManageContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

import java.util.List;

public class HomeManageModel implements HomeManageContract.Model {

    @Override
    public Observable<RspBean<List<ResHomeBean>>> getHomeList(ReqHomeBean homeBean) {
        return Network.api().homeList(homeBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> delHome(ReqDelHomeBean delHomeBean) {
        return Network.api().delHome(delHomeBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> editHome(ReqEditHomeBean editHomeBean) {
        return Network.api().editHome(editHomeBean);
    }
}
