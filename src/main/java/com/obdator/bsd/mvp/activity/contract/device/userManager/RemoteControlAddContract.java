/*
 * Binds a Bluetooth remote controller to a lock. Here the Model methods return void rather than an
 * Observable. The Presenter exposes netBindControllerToLockResult, whose argument is the response
 * type paired with bindControllerToLock's request, and netBindResultReturn to close the flow.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqBindControllerResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindControllerToLockBean;
import com.obdator.bsd.bean.RespondBean.RspBindControllerToLockBean;

public interface RemoteControlAddContract {

    interface Presenter extends BaseNetPresenter {


        /**
         * 绑定蓝牙遥控
         */
        void bind();

        /**
         * 连遥控之后才会请求
         *
         * @param rspBindControllerToLockBean
         */
        void netBindControllerToLockResult(RspBindControllerToLockBean rspBindControllerToLockBean);

        /**
         * bind flow complete
         */
        void netBindResultReturn();
    }

    /**
     * Both calls return nothing, so callers get no stream to subscribe to.
     */
    interface Model{
        /**
         * 上传绑定遥控
         *
         * @param reqBindControllerToLockBean
         */
        void bindControllerToLock(ReqBindControllerToLockBean reqBindControllerToLockBean);

        /**
         * 上传绑定遥控结果
         *
         * @param reqBindControllerResultBean
         */
        void bindControllerResult(ReqBindControllerResultBean reqBindControllerResultBean);
    }

    /**
     * bindFail carries a String tag, while the other states carry no data.
     */
    interface View extends BaseView {
        /**
         * 连接中
         */
        void binding();

        /**
         * 连接成功
         */
        void connectSuccess();

        /**
         * 绑定成功
         */
        void bindSuccess();

        /**
         * 绑定失败
         *
         * @param tag
         */
        void bindFail(String tag);
    }
}
