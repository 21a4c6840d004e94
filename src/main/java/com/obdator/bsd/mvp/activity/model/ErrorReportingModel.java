/*
 * Sends an error report to the errorReporting endpoint and only logs the outcome; the caller gets
 * no result back.
 */
package com.obdator.bsd.mvp.activity.model;

import android.content.Context;
import android.util.Log;

import com.obdator.bsd.bean.RequestBean.ReqErrorReporting;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

public class ErrorReportingModel {

    /**
     * Kept from construction for the connectivity check and the no-network toast.
     */
    private Context mContext;

    public ErrorReportingModel(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 阿里推送或微信登录:上报错误
     */
    public void loadErrorReporting(ReqErrorReporting bean) {
        // With no network the report is dropped after a toast; nothing is queued or retried, so
        // delivery needs a later call.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // success, backFail and fail each only write a debug log under the tag L-WL; none informs
        // the user or rethrows.
        NetManager.doHttpPostRequest(Network.api().errorReporting(bean), new NetCallBack<EmptyResponse>() { // 结果回调
            @Override
            public void success(EmptyResponse bean) {
                Log.d("L-WL", "阿里推送或者微信登录 错误上传成功");
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                Log.d("L-WL", "阿里推送或者微信登录 错误上传失败===" + msg);
            }

            @Override
            public void fail(Throwable ex) {
                // getMessage() can be null, in which case string concatenation logs the text null.
                Log.d("L-WL", "阿里推送或者微信登录 错误上传失败2===" + ex.getMessage());
            }
        });
    }

}
