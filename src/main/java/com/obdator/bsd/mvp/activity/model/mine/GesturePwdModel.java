/*
 * Passes gesture-password work through to Network.api(): checking whether a password exists,
 * checking a given one for equality, and adding one. The contract names differ from the API names,
 * since checkHavePwd calls isExistGesturePwd and checkPwdEqual calls isPwdEqual, so search for
 * both when tracing a call. Each method returns the Observable without subscribing and keeps no
 * state.
 */
package com.obdator.bsd.mvp.activity.model.mine;

import com.obdator.bsd.bean.RequestBean.ReqGestureBean;
import com.obdator.bsd.bean.RequestBean.ReqIsExistGesturePwdBean;
import com.obdator.bsd.bean.RequestBean.ReqIsPwdEqualBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspIsExistGesturePwdBean;
import com.obdator.bsd.bean.RespondBean.RspIsPwdEqualBean;
import com.obdator.bsd.mvp.activity.contract.mine.GesturePwdContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class GesturePwdModel implements GesturePwdContract.Model{

    @Override
    public Observable<RspBean<RspIsExistGesturePwdBean>> checkHavePwd(ReqIsExistGesturePwdBean havePwdEntity) {
        return Network.api().isExistGesturePwd(havePwdEntity);
    }

    @Override
    public Observable<RspBean<RspIsPwdEqualBean>> checkPwdEqual(ReqIsPwdEqualBean isEqualEntity) {
        return Network.api().isPwdEqual(isEqualEntity);
    }

    /**
     * The reply body is an EmptyResponse, so the caller sees only the RspBean status.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> addGesturePwd(ReqGestureBean gestureEntity) {
        return Network.api().addGesturePwd(gestureEntity);
    }
}
