/*
 * Reports the outcome of adding an ID card by forwarding a ReqAddIDCardResultBean to the
 * addIDCardResult endpoint and returning the API's Observable, whose RspBean carries an
 * EmptyResponse.
 */
package com.obdator.bsd.mvp.frags.model.device.card;

import com.obdator.bsd.bean.RequestBean.ReqAddIDCardResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.frags.contract.device.card.CardMessageContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

public class CardMessageModel implements CardMessageContract.Model {

    @Override
    public Observable<RspBean<EmptyResponse>> addIDCardResult(ReqAddIDCardResultBean bean) {
        return Network.api().addIDCardResult(bean);
    }


}
