/*
 * Declares the launch screen's MVP contract. The Model holds network calls that return RxJava
 * observables wrapping each result in RspBean. The View lets the presenter navigate to the gesture
 * password, login or main screen and show lock info or an update prompt. The Presenter offers
 * launch plus lock-info and version checks.
 */
package com.obdator.bsd.mvp.activity.contract;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.PublicKeyBean;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqReviceBean;
import com.obdator.bsd.bean.RequestBean.ReqVersionNoEncryptionBean;
import com.obdator.bsd.bean.RespondBean.KeyBean;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoForPopBean;
import com.obdator.bsd.bean.RespondBean.RspReviveBean;

/**
 * Description: 类描述：启动页的契约类
 */
public interface LaunchContract {
    //Model层 定义接口和业务
    interface Model {
        io.reactivex.Observable<RspBean<KeyBean>> sessionIdObtain(PublicKeyBean requestBean);

        io.reactivex.Observable<RspBean<RspGetUserLockInfoForPopBean>> getUserLockInfo(ReqGetUserLockInfoBean requestBean);

        //版本检查
        io.reactivex.Observable<RspBean<RespUpdateVersion>> versionNoEncryption(ReqVersionNoEncryptionBean requestBean);

        io.reactivex.Observable<RspBean<RspReviveBean>> revive(ReqReviceBean requestBean);

    }
    //View层：定义刷新UI的接口
    interface View extends BaseView {

        void jumpGesturePwd();

        void jumpLogin();

        void jumpMain();

        void getUserLockInfoOnSuccess(RspGetUserLockInfoForPopBean data);

        void updateVersion(RespUpdateVersion data);
    }
    //Presenter：子类实现，完成Model、View的，相互交流
    interface Presenter {
        /**
         * Declared to throw Exception, so callers must catch it or propagate it.
         */
        void launch() throws Exception;

        void getUserLockInfo(ReqGetUserLockInfoBean requestBean);

        void versionCheck();
    }
}
