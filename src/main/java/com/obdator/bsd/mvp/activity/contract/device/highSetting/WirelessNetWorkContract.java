/*
 * Declares configuring a lock's Wi-Fi: listing scanned networks, sending the Wi-Fi password,
 * starting and stopping the signal reading, reconnecting, and uploading the firmware revision. The
 * Model's wifiSetting, uploadFirmwareRevision and encryptForLock each return an Observable of
 * RspBean. The View receives Android ScanResult lists, connection and password outcomes, and
 * internet and service status with a time.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import android.net.wifi.ScanResult;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqWifiSettingBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;

import io.reactivex.Observable;

import java.util.List;

public interface WirelessNetWorkContract {

    interface Model{
        Observable<RspBean<EmptyResponse>> wifiSetting(ReqWifiSettingBean wifiSettingBean);

        Observable<RspBean<EmptyResponse>> uploadFirmwareRevision(ReqUploadFirmwareRevisionBean uploadFirmwareRevisionBean);

        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean encryptForLockBean);
    }

    interface Presenter {
        /**
         * Overload that adds an Integer originalName and a Short mac; both are boxed, so either
         * may be null, unlike the primitive long serialNumber.
         */
        void sendWifiPwd(long serialNumber,String strId,String path,Integer originalName,Short mac);

        void sendWifiPwd(long serialNumber,String strId, String path);

        /**
         * Paired with getWifiSignal below; the View's getWifiSignalSucc takes the result as a
         * String named millis.
         */
        void stopGetWifiSignal();

        void getWifiSignal();

        void disconnect();

        /**
         * initWifi and reconnection both take an int type, and the View's onInitData and
         * onReconnection each take a single int.
         */
        void initWifi(int type);

        void reconnection(int type);

        /**
         * Takes serialNumber as a String and buildTime as an int, whereas sendWifiPwd takes
         * serialNumber as a long.
         */
        void uploadFirmwareRevision(String serialNumber, String version, int buildTime);

    }

    interface View extends BaseView {
        void onNoConnectHint();
        void getWifiSignalSucc(String millis);
        void  loadWifiList(List<ScanResult> resultList);

        /**
         * Gives the SSID together with whether it is connected, so one callback covers both
         * states.
         */
        void  onSetSSID(String ssid, boolean isConnect);
        void  onWifiPwdSetFail(String str);
        void  onShowWifiEdit();
        void  onShowWifiConnectedSuccess();

        void onInitData(int status);

        void onReconnection(int reconnectionTime);

        void  onShowConnectFail(String msg);
        void  onShowConnectLoading();
        void onDelPWDSuccess();
        void onChangeConnectionStatus();

        /**
         * Reports internet and service status as separate ints plus a time, raw numbers whose
         * codes this contract does not define.
         */
        void onRefreshInternetAndServiceStatus(int internetStatus, int serviceStatus, int time);

        void onShowWifiName(String wifiName);
    }

}
