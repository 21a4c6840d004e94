/*
 * Shared contract for adding a lock. The Model wraps four calls (bind result, network binding,
 * networking and super-password check) as observables of RspBean, each request bean marked with
 * Retrofit's @Body. The presenter adds Bluetooth work: scanning for a lock, connecting to a found
 * SearchResult, and disconnecting. The View hears of a successful add with home, gateway, lock
 * name, Bluetooth address, password and lock data, and of networking steps, password skips, and
 * Bluetooth or download errors.
 */
package com.obdator.bsd.mvp.activity.contract.device.addDevice;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqBindLockResultBean;
import com.obdator.bsd.bean.RequestBean.ReqCheckSuperPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqNetBindLock;
import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindLockResultBean;
import com.obdator.bsd.bean.RespondBean.RspCheckSuperPwdBean;
import com.obdator.bsd.bean.RespondBean.RspNetBindLock;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;
import com.inuker.bluetooth.library.search.SearchResult;

import io.reactivex.Observable;

import retrofit2.http.Body;

/**
 * Description: 类描述：添加锁的契约类，公共契约类
 */
public interface StartAddLockContract {
    //Model层 定义接口和业务
    interface Model {
        io.reactivex.Observable<RspBean<RspBindLockResultBean>> bindLockResult(@Body ReqBindLockResultBean requestBean);
        io.reactivex.Observable<RspBean<RspNetBindLock>> netBindLock(@Body ReqNetBindLock requestBean);
        io.reactivex.Observable<RspBean<RspNetWorkingBean>> networking(@Body ReqNetworkingBean requestBean);
        Observable<RspBean<RspCheckSuperPwdBean>>checkSuperPwd(@Body ReqCheckSuperPwdBean requestBean);
    }
    //View层：定义刷新UI的接口
    interface View extends BaseView {
        /**
         * reverseLockSetting is a boxed Integer and may be null, unlike the primitive home and
         * gateway ids.
         */
        void onAddLockSuccess(long homeId, long gatewayId,String lockName,Integer reverseLockSetting,String bleAddr,String adminKeyboardPwd,LockDtoBean rspBindBleFake,String dataStr,boolean isNetWork);
        void network();
        void newLockNetwork();
        void inputPwdSkip(int pwdType);
        /**
         * Unlike the other View callbacks this returns a String, so the View hands a value back to
         * the caller for the given error type and message.
         */
        String onBleError(int errorType, String msg);
        void onDownError(String lockName,String userType,String lockData,String battery,String clientModelNum);

    }
    //Presenter
    interface Presenter {
        void checkSuperPwd(String pwd);
        void netBindLock(String lockName, String lockNickname);
        void networking(long homeId, long gatewayId, long lockId);
        /**
         * lockId is a boxed Long while homeId is primitive, so only the lock id can be passed as
         * null.
         */
        void scanLockBle(Long lockId, long homeId);
        void addModeAutoConectBle(SearchResult device, long homeId);
        void disconnect();
    }
}
