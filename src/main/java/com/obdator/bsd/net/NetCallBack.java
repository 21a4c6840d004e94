/*
 * Callback that receives a request's data on success, a server-side error response, or a transport
 * failure.
 */
package com.obdator.bsd.net;

import com.obdator.bsd.bean.RespondBean.RspBean;

public interface NetCallBack<T> {

	void backFail(RspBean respondBean, String msg) throws Exception;

	void success(T result) throws Exception;

	void fail(Throwable t);

}
