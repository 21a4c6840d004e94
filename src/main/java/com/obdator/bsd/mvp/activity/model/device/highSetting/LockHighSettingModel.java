/*
 * Exposes the lock high-setting screen's server calls as thin pass-throughs. Each method hands its
 * request bean unchanged to the matching Network.api() call and returns that Observable, so the
 * caller chooses when to subscribe and handles threading and errors. Most calls are typed
 * RspBean<EmptyResponse>, meaning success carries no payload. getSetting, updateSetting,
 * syncSetting, syncSettingResult and encryptForLock return typed bodies. No state is kept between
 * calls.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqDeleteLockBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncSettingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateEmergencyContactBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateReceiveVideoBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateShareMsgBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspSyncSettingBean;
import com.obdator.bsd.bean.RespondBean.RspSyncSettingResultBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockHighSettingContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LockHighSettingModel implements LockHighSettingContract.Model {
    @Override
    public Observable<RspBean<EmptyResponse>> updateReceiveVideo(ReqUpdateReceiveVideoBean bean) {
        return Network.api().updateReceiveVideo(bean);
    }

    @Override
    public Observable<RspBean<RspUpdateSettingBean>> updateSetting(ReqUpdateSettingBean bean) {
        return Network.api().updateSetting(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateEmergencyContact(ReqUpdateEmergencyContactBean bean) {
        return Network.api().updateEmergencyContact(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateName(ReqUpdateNameBean bean) {
        return Network.api().updateName(bean);
    }

    @Override
    public Observable<RspBean<RspGetSettingBean>> getSetting(ReqGetSettingBean bean) {
        return Network.api().getSetting(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> deleteLock(ReqDeleteLockBean bean) {
        return Network.api().deleteLock(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateHome(ReqUpdateHomeBean bean) {
        return Network.api().updateHome(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateSettingResult(ReqUpdateSettingResultBean bean) {
        return Network.api().updateSettingResult(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> deleteLockUserResult(ReqDeleteLockUserResultBean bean) {
        return Network.api().deleteLockUserResult(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateShareMsg(ReqUpdateShareMsgBean bean) {
        return Network.api().updateShareMsg(bean);
    }

    @Override
    public Observable<RspBean<RspSyncSettingBean>> syncSetting(ReqSyncSettingBean bean) {
        return Network.api().syncSetting(bean);
    }

    @Override
    public Observable<RspBean<RspSyncSettingResultBean>> syncSettingResult(ReqSyncSettingResultBean bean) {
        return Network.api().syncSettingResult(bean);
    }

    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean request) {
        return Network.api().encryptForLock(request);
    }
}
