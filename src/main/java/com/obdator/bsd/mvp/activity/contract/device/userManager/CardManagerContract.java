/*
 * Declares roles for adding and deleting ID cards and requesting encryption data for a lock. Model
 * methods return Observables of RspBean around typed payloads, but the View callbacks take no
 * payload. Adding has success, error and an other-outcome path carrying a string code, deleting
 * has success and error, and initBle takes an int.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspAddIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;

import io.reactivex.Observable;

public interface CardManagerContract {
    interface Presenter {
        void addIDCard(ReqAddIDCardBean request);

        void deleteIDCard(ReqDeleteIDCardBean request);

        void encryptForLock(ReqEncryptForLockBean request);
    }

    interface View extends BaseView {
        void onAddCardSuccess();

        void onAddCardError();

        /**
         * The code string lets the view react to add results that are neither the success nor the
         * error callback.
         */
        void onAddCardOther(String code);

        void onDelCardSuccess();

        void onDelCardError();

        void initBle(int num);
    }

    interface Model {
        Observable<RspBean<RspAddIDCardBean>> addIDCard(ReqAddIDCardBean request);

        Observable<RspBean<RspDeleteIDCardBean>> deleteIDCard(ReqDeleteIDCardBean request);

        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean request);
    }
}
