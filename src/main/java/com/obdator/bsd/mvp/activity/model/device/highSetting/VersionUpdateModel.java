/*
 * Serves the firmware version screen: fetch the current firmware revision, request a firmware
 * download, and start an upgrade. Each call returns the API Observable unchanged, and only
 * getVersion builds its request itself.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.bean.RequestBean.ReqDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RequestBean.ReqGetFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqStartUpgradeFirmwareRevisionBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RespondBean.RspGetFirmwareRevisionBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.VersionUpdateContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class VersionUpdateModel implements VersionUpdateContract.Model {
    @Override
    public Observable<RspBean<RspGetFirmwareRevisionBean>> getVersion(long id, int offWhat) {
        ReqGetFirmwareRevisionBean bean=new ReqGetFirmwareRevisionBean();
        bean.setLockId(id);
        bean.setForWhat(offWhat);
        return Network.api().getFirmwareRevision(bean);
    }

    @Override
    public Observable<RspBean<RspDownloadFirmwareVersionBean>> downloadFirmwareVersion(ReqDownloadFirmwareVersionBean bean) {
        return Network.api().downloadFirmwareVersion(bean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> startUpgradeFirmwareRevision(ReqStartUpgradeFirmwareRevisionBean bean) {
        return Network.api().startUpgradeFirmwareRevision(bean);
    }
}
