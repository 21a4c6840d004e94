/*
 * Sends the two long-range password requests, add and update, by passing each bean to
 * Network.api() and returning the resulting Observable; nothing is stored, checked or subscribed
 * here.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import com.obdator.bsd.bean.RequestBean.ReqAddLongPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLongPwdBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LongRangePwdContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class LongRangePwdModel implements LongRangePwdContract.Model {
    /**
     * The capitalized method names here map to the lower-case addLongPwd and updateLongPwd API
     * methods.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> AddLongPwd(ReqAddLongPwdBean reqAddLongPwdBean) {
        return Network.api().addLongPwd(reqAddLongPwdBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> UpdateLongPwd(ReqUpdateLongPwdBean reqUpdateLongPwdBean) {
        return Network.api().updateLongPwd(reqUpdateLongPwdBean);
    }
}
