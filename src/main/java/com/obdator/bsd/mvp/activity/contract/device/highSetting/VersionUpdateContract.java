/*
 * Declares firmware update for a lock: checking the version, downloading firmware and starting the
 * upgrade. Each Model call returns an Observable of RspBean. The View receives the revision and
 * download beans, and for the upgrade start only a callback with no data.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RequestBean.ReqStartUpgradeFirmwareRevisionBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RespondBean.RspGetFirmwareRevisionBean;

import io.reactivex.Observable;

public interface VersionUpdateContract {
    interface Model{
        /**
         * Takes the lock id and the version as bare values, while the other two Model calls take
         * request beans.
         */
        Observable<RspBean<RspGetFirmwareRevisionBean>> getVersion(long lockId,int version);

        Observable<RspBean<RspDownloadFirmwareVersionBean>> downloadFirmwareVersion(ReqDownloadFirmwareVersionBean reqDownloadFirmwareVersionBean);

        /**
         * Yields only an EmptyResponse, matching the argument-free
         * startUpgradeFirmwareRevisionOnSuccess on the View.
         */
        Observable<RspBean<EmptyResponse>> startUpgradeFirmwareRevision(ReqStartUpgradeFirmwareRevisionBean reqStartUpgradeFirmwareRevisionBean);
    }

    interface Presenter {
        /**
         * Its parameters differ from the Model's getVersion(lockId, version): it takes a lockType
         * and a boolean v instead of a version.
         */
        void getVersion(long lockId,int lockType,boolean v);

        void downloadFirmwareVersion(ReqDownloadFirmwareVersionBean downloadFirmwareVersionBean);

        void startUpgradeFirmwareRevision(ReqStartUpgradeFirmwareRevisionBean reqStartUpgradeFirmwareRevisionBean);


    }

    interface View extends BaseView {
        void getVersionSuccess(RspGetFirmwareRevisionBean rspGetFirmwareRevisionBean);

        void downloadFirmwareVersionSuccess(RspDownloadFirmwareVersionBean rspDownloadFirmwareVersionBean);

        void startUpgradeFirmwareRevisionOnSuccess();
    }
}
