/*
 * Model for the message screen, wrapping the same homeMessageList endpoint that HomeModel uses;
 * the returned Observable sends nothing until the caller subscribes.
 */
package com.obdator.bsd.mvp.frags.model.main;

import com.obdator.bsd.bean.RequestBean.ReqHomeReMessageBean;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.main.MsgContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

import java.util.List;

public class MsgModel implements MsgContract.Model {

    @Override
    public Observable<RspBean<List<ResMessageListBean>>> getMessage(ReqHomeReMessageBean req) {
        return Network.api().homeMessageList(req);
    }
}
