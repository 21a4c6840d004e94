/*
 * Declares roles for a cloud space screen: reading its info, listing records, redeeming and
 * deleting. The Presenter takes request beans and the Model returns one Observable of RspBean per
 * call. The View receives the info bean and the record list, while the redeem and delete success
 * callbacks take no arguments, matching their EmptyResponse model payloads.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceDeleteBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceRedeemBean;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpacerecordsBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCloudSpaceInfoBean;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

import java.util.List;

public interface CloudSpaceInfoContract {

    interface View extends BaseView {

        void cloudSpaceInfoSuccess(RespCloudSpaceInfoBean response);

        void cloudSpaceRedeemSuccess();

        void cloudSpaceDeleteSuccess();

        /**
         * The spelling cloudSpaecRecords is shared by the View, Presenter and Model, so a rename
         * has to change all three together.
         */
        void cloudSpaecRecordsSuccess(List<RespCloudSpacerListBean> response);
    }

    interface Presenter {
        void cloudSpaceInfo(ReqCloudSpaceInfoBean request);

        void cloudSpaecRecords(ReqCloudSpacerecordsBean request);

        void cloudSpaceRedeem(ReqCloudSpaceRedeemBean request);

        void cloudSpaceDelete(ReqCloudSpaceDeleteBean request);
    }

    interface Model {
        Observable<RspBean<RespCloudSpaceInfoBean>> cloudSpaceInfo(ReqCloudSpaceInfoBean request);

        /**
         * The payload is a List rather than one bean, so the generic type nests three levels deep.
         */
        Observable<RspBean<List<RespCloudSpacerListBean>>> cloudSpaecRecords(ReqCloudSpacerecordsBean request);

        Observable<RspBean<EmptyResponse>> cloudSpaceRedeem(ReqCloudSpaceRedeemBean request);

        Observable<RspBean<EmptyResponse>> cloudSpaceDelete(ReqCloudSpaceDeleteBean request);
    }
}
