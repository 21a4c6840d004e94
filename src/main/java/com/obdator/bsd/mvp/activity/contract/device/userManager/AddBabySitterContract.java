/*
 * Declares the view, presenter and model roles for adding a lock user, uploading a token and
 * reporting the add result. Each Presenter request has a Model method with the same request type
 * that returns an Observable of RspBean around a payload, and a View success method taking that
 * payload, so a presenter links each model emission to one view callback.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqIssueLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadTokenBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspAddLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspUploadTokenBean;

import io.reactivex.Observable;

public interface AddBabySitterContract {
    interface View extends BaseView {
        void addLockUserOnSuccess(RspAddLockUserBean response);

        void uploadTokenOnSuccess(RspUploadTokenBean response);

        void addUserSucceedOnSuccess(EmptyResponse response);
    }

    interface Presenter {
        void addLockUser(ReqAddLockUserBean request);

        void uploadToken(ReqUploadTokenBean request);

        void addUserSucceed(ReqIssueLockUserResultBean request);
    }

    interface Model {
        Observable<RspBean<RspAddLockUserBean>> addLockUser(ReqAddLockUserBean request);

        Observable<RspBean<RspUploadTokenBean>> uploadToken(ReqUploadTokenBean request);

        /**
         * Takes the same ReqIssueLockUserResultBean as addUserSucceed in AddUserContract, so both
         * add flows report results with one request shape.
         */
        Observable<RspBean<EmptyResponse>> addUserSucceed(ReqIssueLockUserResultBean request);
    }
}
