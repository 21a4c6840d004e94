/*
 * Declares roles for managing a lock's Bluetooth keys: listing, detail lookup, add-or-update,
 * forbidding, deleting and loading lock users. Every Model method returns void, and the Presenter
 * declares one success method per operation with the same payload type as the View's callback.
 * Results therefore travel from model to presenter to view through those callbacks rather than
 * through return values.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyDetailBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyForbiddenBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyListBean;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyDetailBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyListBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;

public interface BlueKeyContract {
    interface View extends BaseView {
        void getBlueKeyListOnSuccess(RspBlueKeyListBean list);

        void deleteBlueKeyOnSuccess(EmptyResponse response);

        void addOrUpdateBlueKeyOnSuccess(RspBlueKeyAddOrUpdateBean response);

        void forbiddenBlueKeyOnSuccess(EmptyResponse response);

        void loadLockUserOnSuccess(RspLockUserBean response);

        void getBlueKeyDetailOnSuccess(RspBlueKeyDetailBean response);
    }

    interface Presenter extends BaseNetPresenter {

        void getBlueKeyListOnSuccess(RspBlueKeyListBean list);

        void deleteBlueKeyOnSuccess(EmptyResponse response);

        void addOrUpdateBlueKeyOnSuccess(RspBlueKeyAddOrUpdateBean response);

        /**
         * Spelled forbiddenBlueKeyonSuccess, unlike the View's forbiddenBlueKeyOnSuccess, so
         * callers and implementations must use this exact casing.
         */
        void forbiddenBlueKeyonSuccess(EmptyResponse response);

        void loadLockUserOnSuccess(RspLockUserBean response);

        void getBlueKeyDetailOnSuccess(RspBlueKeyDetailBean response);

        void getBlueKeyList(ReqBlueKeyListBean bean);

        /**
         * Takes ReqBlueKeyDetailBean, the same request type as getBlueKeyDetail, so a request
         * built for a detail lookup has the shape a delete call needs.
         */
        void deleteBlueKey(ReqBlueKeyDetailBean bean);

        /**
         * Named addOrUpdateBlue here but addOrUpdateBlueKey on the Model, so the presenter's
         * implementation calls across the two names.
         */
        void addOrUpdateBlue(ReqBlueKeyAddOrUpdateBean bean);

        void forbiddenBlueKey(ReqBlueKeyForbiddenBean bean);

        void loadLockUser(ReqLockUserBean bean);

        void getBlueKeyDetail(ReqBlueKeyDetailBean bean);
    }

    interface Model {
        void getBlueKeyList(ReqBlueKeyListBean bean);

        void deleteBlueKey(ReqBlueKeyDetailBean bean);

        void addOrUpdateBlueKey(ReqBlueKeyAddOrUpdateBean bean);

        void forbiddenBlueKey(ReqBlueKeyForbiddenBean bean);

        void loadLockUser(ReqLockUserBean bean);

        void getBlueKeyDetail(ReqBlueKeyDetailBean bean);
    }
}
