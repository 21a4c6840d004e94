/*
 * Supplies the password-manager presenter with four lock-password requests: fetching lock users,
 * asking the server to encrypt data for a lock, and adding or deleting a lock password. Each
 * method forwards its bean to the same-named Network.api() method and returns that Observable with
 * its own typed response. The class holds no state between calls.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqAddLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspAddLockPwdBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteLockPwdBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockUserBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.PwdManagerContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class PwdManagerModel implements PwdManagerContract.Model {
    @Override
    public Observable<RspBean<RspGetLockUserBean>> getLockUser(ReqGetLockUserBean reqGetLockUserBean) {
        return Network.api().getLockUser(reqGetLockUserBean);
    }

    /**
     * Returns an RspEncryptForLockBean. This class imposes no order between this call and
     * addLockPwd or deleteLockPwd, so any sequencing is decided by the caller.
     */
    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean encryptForLockBean) {
        return Network.api().encryptForLock(encryptForLockBean);
    }

    @Override
    public Observable<RspBean<RspAddLockPwdBean>> addLockPwd(ReqAddLockPwdBean addLockPwdBean) {
        return Network.api().addLockPwd(addLockPwdBean);
    }

    @Override
    public Observable<RspBean<RspDeleteLockPwdBean>> deleteLockPwd(ReqDeleteLockPwdBean deleteLockPwdBean) {
        return Network.api().deleteLockPwd(deleteLockPwdBean);
    }
}
