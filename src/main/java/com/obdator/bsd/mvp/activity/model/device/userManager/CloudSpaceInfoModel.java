/*
 * Exposes the cloud-space server calls: redeem, info lookup, record deletion and record listing.
 * Each method passes its bean to Network.api() and returns the Observable without subscribing. All
 * handling is left to the caller.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceDeleteBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceRedeemBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpacerecordsBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCloudSpaceInfoBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.CloudSpaceInfoContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

import java.util.List;

public class CloudSpaceInfoModel implements CloudSpaceInfoContract.Model {

    @Override
    public Observable<RspBean<EmptyResponse>> cloudSpaceRedeem(ReqCloudSpaceRedeemBean bean) {
        return Network.api().spaceRedeem(bean);
    }

    @Override
    public Observable<RspBean<RespCloudSpaceInfoBean>> cloudSpaceInfo(ReqCloudSpaceInfoBean bean) {
        return Network.api().spaceInfo(bean);
    }

    /**
     * Forwards to the API's spaceDeleteRecords; only success or failure comes back, because the
     * payload is EmptyResponse.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> cloudSpaceDelete(ReqCloudSpaceDeleteBean bean) {
        return Network.api().spaceDeleteRecords(bean);
    }

    /**
     * The only call here whose payload is a List, so the caller receives every
     * RespCloudSpacerListBean in one emission.
     */
    @Override
    public Observable<RspBean<List<RespCloudSpacerListBean>>> cloudSpaecRecords(ReqCloudSpacerecordsBean bean) {
        return Network.api().spaceRecords(bean);
    }
}
