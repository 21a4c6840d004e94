/*
 * Provides the wireless network screen's server calls: encrypt for the lock, send Wi-Fi settings,
 * and upload a firmware revision. Each passes its bean unchanged to Network.api() and returns the
 * Observable, so subscribing and error handling fall to the caller.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqWifiSettingBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.WirelessNetWorkContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class WirelessNetWorkModel implements WirelessNetWorkContract.Model {
    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean request) {
        return Network.api().encryptForLock(request);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> wifiSetting(ReqWifiSettingBean bean) {
        return Network.api().wifiSetting(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> uploadFirmwareRevision(ReqUploadFirmwareRevisionBean bean) {
        return Network.api().uploadFirmwareRevision(bean);
    }
}
