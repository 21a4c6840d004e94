/*
 * Manages fingerprints in two styles. Most methods return the API's Observable untouched for the
 * caller to subscribe to: querying and counting fingerprints on the lock, deleting with or without
 * a result notice, fetching the server list and encryptForLock. updateName instead runs its
 * request itself through NetManager and reports to the presenter given at construction. That is
 * the only reason the model keeps a Context and a presenter.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import android.content.Context;

import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintNoResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintResultBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqFingerprintListBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqObtainFingerprintNumsBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateFingerNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResFingerprintListBean;
import com.obdator.bsd.bean.RespondBean.RspAddFingerprintResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspObtainFingerprintNumsBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FingerManagerContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;

import io.reactivex.Observable;

import java.util.List;

public class FingerManagerModel implements FingerManagerContract.Model {
    /**
     * Used only by updateName; the Observable-returning methods ignore both fields.
     */
    private Context mContext;
    private FingerManagerContract.Presenter mPresenter;

    public FingerManagerModel(Context context, FingerManagerContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    //查询锁上的指纹列表
    @Override
    public Observable<RspBean<List<RspGetLockFingerprintBean>>> getFinger(ReqGetLockFingerprintBean reqGetLockFingerprintBean) {
        // The payload is a List of RspGetLockFingerprintBean, one entry per fingerprint, returned
        // in a single emission.
        return Network.api().getLockFingerprint(reqGetLockFingerprintBean);
    }

    //删除锁上指定的指纹
    @Override
    public Observable<RspBean<RspDeleteFingerprintBean>> deleteFingerprint(ReqDeleteFingerprintBean reqDeleteFingerprintBean) {
        return Network.api().deleteFingerprint(reqDeleteFingerprintBean);
    }

    //删除指纹结果通知
    @Override
    public Observable<RspBean<RspAddFingerprintResultBean>> deleteFingerprintResult(ReqDeleteFingerprintResultBean rspDeleteFingerprintResultBean) {
        return Network.api().deleteFingerprintResult(rspDeleteFingerprintResultBean);
    }

    //数出锁上有多少指纹
    @Override
    public Observable<RspBean<RspObtainFingerprintNumsBean>> obtainFingerprintNums(ReqObtainFingerprintNumsBean reqObtainFingerprintNumsBean) {
        return Network.api().obtainFingerprintNums(reqObtainFingerprintNumsBean);
    }

    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean reqEncryptForLockBean) {
        // Shares the encryptForLock endpoint with the card and face models; the result stays
        // wrapped for the caller.
        return Network.api().encryptForLock(reqEncryptForLockBean);
    }

    //获取指纹列表
    @Override
    public Observable<RspBean<ResFingerprintListBean>> fingerprintList(ReqFingerprintListBean reqFingerprintListBean) {
        // Unlike getFinger, the payload here is a single ResFingerprintListBean rather than a
        // List.
        return Network.api().fingerprintList(reqFingerprintListBean);
    }

    //删除指纹，无结果通知
    @Override
    public Observable<RspBean<EmptyResponse>> deleteFingerprintNoResult(ReqDeleteFingerprintNoResultBean reqDeleteFingerprintNoResultBean) {
        // Returns EmptyResponse, so success only confirms that the request was accepted.
        return Network.api().deleteFingerprintNoResult(reqDeleteFingerprintNoResultBean);
    }

    //仅更新服务器上指纹名字
    @Override
    public void updateName(ReqUpdateFingerNameBean reqUpdateFingerNameBean) {
        // Sends a fixed network-error message to the presenter when StaticUtils reports no
        // connection.
        if(!StaticUtils.hasNetwork(mContext)) mPresenter.netFail("网络异常,请检查网络");
        // Debug-logs the request bean's toString before the call, to trace which name update was
        // sent.
        LogUtil.d("L-WL","addFingerprintNoResult:"+reqUpdateFingerNameBean.toString());
        NetManager.doHttpPostRequest(Network.api().updateName(reqUpdateFingerNameBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse)throws Exception {
                // saveSucceed takes no argument, since the EmptyResponse carries nothing to pass
                // on.
                mPresenter.saveSucceed();
            }
            @Override
            public void backFail(RspBean rspBean, String s)throws Exception {
                mPresenter.backFail(s);
            }
            @Override
            public void fail(Throwable e) {
                // Transport errors reach the presenter as the throwable's toString text.
                mPresenter.netFail(e.toString());
            }

        });
    }
}
