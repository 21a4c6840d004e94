package com.obdator.bsd.base;

/**
 * netFail handles request-level failures; backFail handles business errors.
 */
public interface BaseNetPresenter {

    /**
     * 接口错误统一返回
     * @param msg
     */
    void netFail(String msg);

    /**
     * 业务错误统一处理
     * @param msg
     */
    void backFail(String msg);
}
