/*
 * Declares a View, a Presenter that extends BaseNetPresenter, and a Model for several requests.
 * Most Model methods return Observables of RspBean-wrapped payloads whose types reappear as View
 * success callbacks, for example List<ResDeviceBean>, List<ResHomeBean>, RspUserBean and
 * RspGetNotificationsBean. Two Model methods, lockKindsFunSwitcher and pictures, return void. For
 * lockKindsFunSwitcher, the Presenter exposes netLockKindsFunSwitcherSuccess, which takes an
 * RspLockKindsFunSwitcherBean, so that result comes back through a callback on the Presenter
 * rather than the View.
 */
package com.obdator.bsd.mvp.frags.contract.main;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.BaseReqBean;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RequestBean.ReqGetNotificationsBean;
import com.obdator.bsd.bean.RequestBean.ReqHandleNotificationBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeBean;
import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetNotificationsBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView{
        void getDeviceListOnSuccess(List<ResDeviceBean> list);

        void getNetHomeListOnSuccess(List<ResHomeBean> list);

        void getUserOnSuccess(RspUserBean rspUserBean);

        void getMessageListOnSuccess(List<ResMessageListBean> resMessageListBeans);

        void getNotificationsOnSuccess(RspGetNotificationsBean notificationsBean);

        void handleNotificationOnSuccess(EmptyResponse emptyResponse);
    }
    interface Presenter extends BaseNetPresenter{
        /**
         * isVisible and searchType have no counterpart in the Model's getDeviceList, which takes
         * only the request bean.
         */
        void getDeviceList(ReqDeviceListBean reqDeviceListBean, boolean isVisible, int searchType);

        void getNetHomeList(ReqHomeBean reqHomeBean);

        void getUser(ReqUserBean reqUserBean);

        /**
         * The int type has no counterpart in the Model's getMessageList, which takes only the
         * request bean.
         */
        void getMessageList(ReqHomeReMessageBean reqHomeReMessageBean, int type);

        void getNotifications(ReqGetNotificationsBean reqGetNotificationsBean);

        void handleNotification(ReqHandleNotificationBean reqHandleNotificationBean);

        void netLockKindsFunSwitcherSuccess(RspLockKindsFunSwitcherBean respBean);

        void lockKindsFunSwitcher();


        /**
         * The matching Model method is pictures, which takes no argument and returns void.
         */
        void loadPictures();
    }
    interface Model {

        Observable<RspBean<List<ResDeviceBean>>> getDeviceList(ReqDeviceListBean reqDeviceListBean);

        Observable<RspBean<List<ResHomeBean>>> getNetHomeList(ReqHomeBean reqHomeBean);

        /**
         * The only Model method here whose parameter is the general BaseReqBean rather than a
         * specific request bean.
         */
        void lockKindsFunSwitcher(BaseReqBean baseReqBean);

        Observable<RspBean<RspUserBean>> getUser(ReqUserBean reqUserBean);

        Observable<RspBean<List<ResMessageListBean>>> getMessageList(ReqHomeReMessageBean reqHomeReMessageBean);

        Observable<RspBean<RspGetNotificationsBean>> getNotifications(ReqGetNotificationsBean reqGetNotificationsBean);

        Observable<RspBean<EmptyResponse>> handleNotification(ReqHandleNotificationBean reqHandleNotificationBean);

        void pictures();
    }
}
