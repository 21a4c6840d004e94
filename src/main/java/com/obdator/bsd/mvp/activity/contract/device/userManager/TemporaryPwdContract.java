/*
 * Fetches a temporary cloud password. The Presenter and Model share ReqCloudPasswordBean, the
 * Model's Observable yields an RspBean holding RspCloudPasswordBean, and the View receives that
 * payload on success.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqCloudPasswordBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspCloudPasswordBean;

import io.reactivex.Observable;

public interface TemporaryPwdContract {

    interface Presenter {
        /**
         * 获取临时密码
         * @param reqCloudPasswordBean
         */
        void cloudPassword(ReqCloudPasswordBean reqCloudPasswordBean);
    }

    interface Model{
        Observable<RspBean<RspCloudPasswordBean>> cloudPassword(ReqCloudPasswordBean reqCloudPasswordBean);
    }

    interface View extends BaseView {

        void cloudPasswordOnSuccess(RspCloudPasswordBean rspCloudPasswordBean);

    }
}
