/*
 * Gives the lock option screen three pass-through server calls: read settings, update one setting,
 * and report an update's result. Each returns the API Observable unchanged for the caller to
 * subscribe to.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockOptionContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LockOptionModel implements LockOptionContract.Model {
    @Override
    public Observable<RspBean<RspUpdateSettingBean>> updateSetting(ReqUpdateSettingBean bean) {
        return Network.api().updateSetting(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateSettingResult(ReqUpdateSettingResultBean bean) {
        return Network.api().updateSettingResult(bean);
    }

    @Override
    public Observable<RspBean<RspGetSettingBean>> getSetting(ReqGetSettingBean bean) {
        return Network.api().getSetting(bean);
    }
}
