/*
 * Declares roles for a gateway screen: reading gateway info, renaming, changing its home,
 * unbinding, deleting and listing homes. Each Model method returns an Observable of RspBean.
 * updateGatWayHome, getGatewayInfo and getNetHomeList take the same request bean on the Presenter
 * and the Model. updateGatewayName, unbindGateway and deleteGateway take raw ids or a name on the
 * Presenter, which the presenter wraps into ReqUpdateGatewayNameBean, ReqUnBindGatWay and
 * ReqDeleteGatewayBean.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDeleteGatewayBean;
import com.obdator.bsd.bean.RequestBean.ReqGatWayHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqGetGatewayInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqUnBindGatWay;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGatewayNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetGatewayInfoBean;

import io.reactivex.Observable;

import java.util.List;

public interface GateWayControlContract {
    interface View extends BaseView {

        void getGatewayInfoOnSuccess(RspGetGatewayInfoBean response);

        /**
         * Takes the name as a String while Model.updateGatewayName yields only an EmptyResponse,
         * so the new name has to come from the presenter's own input, not from the response.
         */
        void updateGatewayNameOnSuccess(String name);

        void updateGatWayHomeSuccess(EmptyResponse response);

        void showUnbindGatewaySuccess(EmptyResponse response);

        /**
         * Takes no argument, unlike showUnbindGatewaySuccess, which receives the EmptyResponse.
         */
        void deleteGatewayOnSuccess();

        void getNetHomeListOnSuccess(List<ResHomeBean> list);
    }

    interface Presenter {
        /**
         * Both the id and the name are needed to build the ReqUpdateGatewayNameBean for the Model.
         */
        void updateGatewayName(long id, String name);
        void updateGatWayHome(ReqGatWayHomeBean request);
        void getGatewayInfo(ReqGetGatewayInfoBean request);
        /**
         * Takes only the id of the lock to unbind. The Model needs a ReqUnBindGatWay built from it.
         */
        void unbindGateway(long lockId);
        void deleteGateway(long id);
        void getNetHomeList(ReqHomeBean bean);
    }

    interface Model {
        Observable<RspBean<EmptyResponse>> updateGatWayHome(ReqGatWayHomeBean request);
        Observable<RspBean<RspGetGatewayInfoBean>> getGatewayInfo(ReqGetGatewayInfoBean request);
        Observable<RspBean<EmptyResponse>> updateGatewayName(ReqUpdateGatewayNameBean request);
        Observable<RspBean<EmptyResponse>> unbindGateway(ReqUnBindGatWay request);
        Observable<RspBean<EmptyResponse>> deleteGateway(ReqDeleteGatewayBean request);
        Observable<RspBean<List<ResHomeBean>>> getNetHomeList(ReqHomeBean reqHomeBean);
    }
}
