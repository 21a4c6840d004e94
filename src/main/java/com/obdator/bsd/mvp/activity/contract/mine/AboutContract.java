/*
 * Defines the about screen's version-check contract: the Presenter takes a ReqUpdateVersion, the
 * Model returns an Observable of RspBean<RespUpdateVersion>, and the View's updateVersionSuccess
 * receives the RespUpdateVersion itself.
 */
package com.obdator.bsd.mvp.activity.contract.mine;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RspBean;

import io.reactivex.Observable;

public interface AboutContract {

    interface View extends BaseView {
        void updateVersionSuccess(RespUpdateVersion bean);
    }

    interface Presenter {
        void updateVersion(ReqUpdateVersion reqUpdateVersion);
    }

    interface Model {
        Observable<RspBean<RespUpdateVersion>> updateVersion(ReqUpdateVersion reqUpdateVersion);
    }
}
