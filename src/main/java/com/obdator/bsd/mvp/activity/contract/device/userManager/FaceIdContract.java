/*
 * Declares roles for a face ID screen whose only Model call is encryptForLock. Both Presenter
 * methods take a ReqEncryptForLockBean, so reading user info and deleting a face ID use one
 * request shape. The View shares the onAddCard callback names and initBle with
 * CardManagerContract, next to its own face ID delete callbacks.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;

import io.reactivex.Observable;

public interface FaceIdContract {
    interface View extends BaseView {
        void onAddCardSuccess();

        void onAddCardError();

        void onAddCardOther(String code);

        void onDelFaceIdSuccess();

        void onDelFaceIdError();

        void initBle(int num);
    }

    interface Presenter {
        void getUserInfo( ReqEncryptForLockBean encryptForLockBean );

        void delFaceId(ReqEncryptForLockBean encryptForLockBean);
    }

    interface Model {
        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean request);
    }
}
