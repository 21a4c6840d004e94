/*
 * Forwards a user-name change to Network.api().updateUserName and returns its Observable as it is.
 * The model keeps no state, and the RspBean wrapper around EmptyResponse is all the caller gets
 * back.
 */
package com.obdator.bsd.mvp.activity.model.mine;

import com.obdator.bsd.bean.RequestBean.ReqUpdateUserNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.mine.UpdateUserNameContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class UpdateUserNameModel implements UpdateUserNameContract.Model {

    @Override
    public Observable<RspBean<EmptyResponse>> updateUserName(ReqUpdateUserNameBean userNameBean) {
        return Network.api().updateUserName(userNameBean);
    }
}
