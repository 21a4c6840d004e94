/*
 * Declares public Presenter, View and Model interfaces for four requests, nested inside a class
 * rather than an interface. Each Model method returns an Observable of RspBean wrapping a payload
 * that matches a View success callback: RespRemotePwdBean for the list and EmptyResponse for the
 * other three. The Presenter methods take the same request beans as the Model methods but return
 * nothing.
 */
package com.obdator.bsd.mvp.frags.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqChangeAdminPasswordBean;
import com.obdator.bsd.bean.RequestBean.ReqChangeStateLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespRemotePwdBean;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public class LongPwdContract {
    public interface Presenter{
        void getLongPwdList(ReqRemotePwdBean bean);

        void ChangeStateLongPwd(ReqChangeStateLongPwdBean bean);

        void DeleteLongPwd(ReqDeleteLongPwdBean bean);

        /**
         * The Model counterpart that takes the same ReqChangeAdminPasswordBean is named
         * ChangeAdminPwd, and the View callback is named ChangeAdminPwdSuccess.
         */
        void changeAdminLongPwd(ReqChangeAdminPasswordBean bean);
    }
    public interface View extends BaseView{
        void getLongPwdListSuccess(RespRemotePwdBean bean);

        void ChangeStateLongPwdSuccess( EmptyResponse bean);

        void DeleteLongPwdSuccess( EmptyResponse bean);

        void ChangeAdminPwdSuccess( EmptyResponse bean);
    }
    public interface Model{
        Observable<RspBean<RespRemotePwdBean>> getLongPwdList(ReqRemotePwdBean bean);

        Observable<RspBean<EmptyResponse>> ChangeStateLongPwd(ReqChangeStateLongPwdBean bean);

        Observable<RspBean<EmptyResponse>> DeleteLongPwd(ReqDeleteLongPwdBean bean);

        Observable<RspBean<EmptyResponse>> ChangeAdminPwd(ReqChangeAdminPasswordBean bean);
    }
}
