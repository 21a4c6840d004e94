/*
 * Acts as a stateless bridge from the account-settings contract to Network.api() for fetching the
 * user, uploading a token, logging out and changing the user's sex. Each method hands its request
 * bean over and returns the resulting Observable as it is, leaving errors, threading and
 * subscription to the caller. getUser and uploadToken return data payloads, while logout and
 * updateUserSex return EmptyResponse, so for those two only the RspBean wrapper shows the outcome.
 */
package com.obdator.bsd.mvp.activity.model.mine;

import com.obdator.bsd.bean.RequestBean.ReqLogoutBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateUserSexBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadTokenBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspUploadTokenBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.mvp.activity.contract.mine.AccountSettingContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class AccountSettingModel implements AccountSettingContract.Model{

    @Override
    public Observable<RspBean<RspUserBean>> getUser(ReqUserBean userBean) {
        return Network.api().getUser(userBean);
    }

    @Override
    public Observable<RspBean<RspUploadTokenBean>> uploadToken(ReqUploadTokenBean tokenBean) {
        return Network.api().uploadToken(tokenBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> logout(ReqLogoutBean logout) {
        return Network.api().logout(logout);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateUserSex(ReqUpdateUserSexBean userSexBean) {
        return Network.api().updateUserSex(userSexBean);
    }
}
