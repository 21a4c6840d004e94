/*
 * Forwards a version-update check to Network.api().updateVersion and returns its Observable, which
 * wraps RespUpdateVersion in RspBean. Nothing is stored and nothing subscribes here, so the caller
 * drives the request.
 */
package com.obdator.bsd.mvp.activity.model.mine;

import com.obdator.bsd.bean.RequestBean.ReqUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.mine.AboutContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class AboutModel implements AboutContract.Model {

    @Override
    public Observable<RspBean<RespUpdateVersion>> updateVersion(ReqUpdateVersion appVersion) {
        return Network.api().updateVersion(appVersion);
    }
}
