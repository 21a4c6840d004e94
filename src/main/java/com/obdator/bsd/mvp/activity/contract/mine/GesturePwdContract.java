/*
 * Defines the gesture-password contract with three requests: add a gesture password, check whether
 * one exists, and check whether passwords are equal. Model calls return Observables of RspBean,
 * and View callbacks receive the unwrapped EmptyResponse, RspIsExistGesturePwdBean or
 * RspIsPwdEqualBean.
 */
package com.obdator.bsd.mvp.activity.contract.mine;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqGestureBean;
import com.obdator.bsd.bean.RequestBean.ReqIsExistGesturePwdBean;
import com.obdator.bsd.bean.RequestBean.ReqIsPwdEqualBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspIsExistGesturePwdBean;
import com.obdator.bsd.bean.RespondBean.RspIsPwdEqualBean;

import io.reactivex.Observable;

public interface GesturePwdContract {

    interface View extends BaseView {
        void addGesturePwdOnSuccess(EmptyResponse emptyResponse);
        void checkHavePwdOnSuccess(RspIsExistGesturePwdBean rspIsExistGesturePwdBean);
        void checkPwdEqualOnSuccess(RspIsPwdEqualBean rspIsPwdEqualBean);
    }

    /**
     * Presenter and Model list the two checks in a different order from the View; callbacks pair
     * by name, checkHavePwd with checkHavePwdOnSuccess and checkPwdEqual with
     * checkPwdEqualOnSuccess.
     */
    interface Presenter {
        void addGesturePwd(ReqGestureBean reqGestureBean);
        void checkPwdEqual(ReqIsPwdEqualBean isPwdEqualBean);
        void checkHavePwd(ReqIsExistGesturePwdBean isExistGesturePwdBean);
    }

    interface Model {
        Observable<RspBean<EmptyResponse>> addGesturePwd(ReqGestureBean reqGestureBean);
        Observable<RspBean<RspIsPwdEqualBean>> checkPwdEqual(ReqIsPwdEqualBean isPwdEqualBean);
        Observable<RspBean<RspIsExistGesturePwdBean>> checkHavePwd(ReqIsExistGesturePwdBean isExistGesturePwdBean);
    }
}
