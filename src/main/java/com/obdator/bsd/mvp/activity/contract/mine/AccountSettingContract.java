/*
 * Defines the account-settings contract for fetching the user, getting an upload token, changing
 * the user's sex and logging out. Each Model call returns an Observable of an RspBean, and the
 * matching View callback receives the inner payload.
 */
package com.obdator.bsd.mvp.activity.contract.mine;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqLogoutBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateUserSexBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadTokenBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspUploadTokenBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;

import io.reactivex.Observable;

public interface AccountSettingContract {

    interface View extends BaseView {
        void getUserOnSuccess(RspUserBean bean);
        void uploadTokenOnSuccess(RspUploadTokenBean bean);
        /**
         * Takes no argument, so the EmptyResponse from Model.updateUserSex is not passed on
         * through this callback, unlike logoutOnSuccess.
         */
        void updateUserSexOnSuccess();
        void logoutOnSuccess(EmptyResponse emptyResponse);
    }

    interface Presenter {
        void getUser(ReqUserBean reqUserBean);
        void uploadToken(ReqUploadTokenBean reqUploadTokenBean);
        /**
         * Unlike the other Presenter methods this takes a bare int, while Model.updateUserSex
         * needs a ReqUpdateUserSexBean, so an implementation has to build that bean from the
         * value.
         */
        void updateUserSex(int userSex);
        void logout(ReqLogoutBean reqLogoutBean);
    }

    interface Model {
        Observable<RspBean<RspUserBean>> getUser(ReqUserBean reqUserBean);
        Observable<RspBean<RspUploadTokenBean>> uploadToken(ReqUploadTokenBean reqUploadTokenBean);
        Observable<RspBean<EmptyResponse>> updateUserSex(ReqUpdateUserSexBean reqUpdateUserSexBean);
        Observable<RspBean<EmptyResponse>> logout(ReqLogoutBean reqLogoutBean);
    }
}
