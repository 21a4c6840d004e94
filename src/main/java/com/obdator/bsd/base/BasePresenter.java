/*
 * Presenter base that holds the view reference: attachView registers annotated presenters with
 * EventBus, stopView unregisters them, and detachView clears the view.
 */
package com.obdator.bsd.base;

import com.obdator.bsd.annotation.BindEventBus;
import com.ralnolor.common.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter 基类，持有 V 层，带 @BindEventBus 时绑定 EventBus
 */
@BindEventBus
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V mvpView) {
        this.mView = mvpView;
        LogUtil.d("L-WL", "高级设置 BasePresenter:attachView 1");
        // Checks the runtime class, and the annotation is not @Inherited, so each subclass needs
        // its own @BindEventBus to register.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            if (EventBus.getDefault().isRegistered(this)) {
                return;
            }
            LogUtil.d("L-WL", "高级设置 BasePresenter:attachView 2");
            EventBus.getDefault().register(this);
        }
    }

    public void stopView(){
        if (getClass().isAnnotationPresent(BindEventBus.class)){
            LogUtil.d("L-WL", getClass().getName() + " 解绑");
            EventBus.getDefault().unregister(this);
        }
    }

    public void detachView() {
        // After this, isViewAttached returns false; EventBus registration is left unchanged.
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
