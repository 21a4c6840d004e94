package com.obdator.bsd.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * MVP 的 V 层接口，提供 Rxjava 生命周期绑定
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    /**
     * onError receives the Throwable itself; showMsg receives text ready to display.
     */
    void onError(Throwable e);

    <T> AutoDisposeConverter<T> bindAutoDispose();

    void showMsg(String msg);

}
