/*
 * Exposes three lock-user requests as Observables from Network.api(): loading the lock's users, a
 * sync request, and a sync-result report. Each method forwards its bean unchanged. The model holds
 * no state and sets no order, so sequencing the sync call and its result report is up to the
 * presenter.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncLockUserResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspSyncLockUserBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.UserManagerContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class UserManagerModel implements UserManagerContract.Model {
    /**
     * loadLockUser calls the API method named lockUser, so match the two names when tracing this
     * request.
     */
    @Override
    public Observable<RspBean<RspLockUserBean>> loadLockUser(ReqLockUserBean reqLockUserBean) {
        return Network.api().lockUser(reqLockUserBean);
    }

    @Override
    public Observable<RspBean<RspSyncLockUserBean>> syncLockUser(ReqSyncLockUserBean reqSyncLockUserBean) {
        return Network.api().syncLockUser(reqSyncLockUserBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> syncLockUserResult(ReqSyncLockUserResultBean reqSyncLockUserResultBean) {
        return Network.api().syncLockUserResult(reqSyncLockUserResultBean);
    }
}
