/*
 * Declares roles for binding a face ID: bind takes user and lock ids, netBindReady takes a key
 * string, the View shows binding, success and failure states, and the void encryptForLock is the
 * only Model call declared.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;

public interface FaceIdAddContract {
    interface View extends BaseView {

        void binding();

        void bindSuccess();

        void bindFail();
    }

    interface Presenter extends BaseNetPresenter {
        void bind(long userId, long lockId);

        void netBindReady(String key);
    }
    interface Model {
        void encryptForLock( ReqEncryptForLockBean request );

    }
}
