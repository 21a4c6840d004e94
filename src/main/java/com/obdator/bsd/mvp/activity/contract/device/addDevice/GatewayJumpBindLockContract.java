/*
 * Contract for binding a lock through a gateway. The Model has two calls: one starts remote
 * networking and one queries its result. The presenter's startBind takes the home id, gateway id
 * and MAC address. The View is given an int to show as text, an error code string, or a success
 * signal.
 */
package com.obdator.bsd.mvp.activity.contract.device.addDevice;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqRemoteNetworkingBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteNetworkingResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteNetworkingResultBean;

/**
 * Description: 类描述：绑定锁的契约类
 */
public interface GatewayJumpBindLockContract {
    //Model层 定义接口和业务
    interface Model {
        io.reactivex.Observable<RspBean<RspRemoteNetworkingBean>> remoteNetworking(ReqRemoteNetworkingBean reqRemoteNetwokingBean);

        io.reactivex.Observable<RspBean<RspRemoteNetworkingResultBean>> remoteNetworkingResult(ReqRemoteNetworkingResultBean rspRemoteNetworkingResult);
    }
    //View层：定义刷新UI的接口
    interface View extends BaseView {

        void showText(int text);

        void onError(String errcode);

        void onSucc();
    }
    //Presenter
    interface Presenter {
        /**
         * Boxed Long parameters may be null, unlike the primitive long ids used by the other
         * contracts.
         */
        void startBind(Long homeId, Long getsId, String mac);
    }
}
