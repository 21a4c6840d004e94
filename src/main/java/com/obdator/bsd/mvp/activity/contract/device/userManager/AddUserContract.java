/*
 * Declares roles for adding a lock user and then reporting the result, like AddBabySitterContract
 * but without the token step; the View also gets BLE connection loading and failure callbacks, a
 * gateway success path and a string error path.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqIssueLockUserResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspAddLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface AddUserContract {
    interface View extends BaseView {
        /**
         * Takes a raw RspBean, so the view gets the wrapper without a typed payload, unlike the
         * Model's RspBean<EmptyResponse>.
         */
        void addUserSucceedOnSuccess(RspBean response);

        void addUserForGatewaySucceed();

        void showBleConnectFail();

        void showBleConnectLoading();

        void hideBleConnectLoading();

        void addUserErr(String message);
    }

    interface Presenter {
        void addLockUser(ReqAddLockUserBean request);

        void addUserSucceed(ReqIssueLockUserResultBean request);
    }

    interface Model {
        Observable<RspBean<RspAddLockUserBean>> addLockUser(ReqAddLockUserBean request);

        Observable<RspBean<EmptyResponse>> addUserSucceed(ReqIssueLockUserResultBean request);
    }
}
