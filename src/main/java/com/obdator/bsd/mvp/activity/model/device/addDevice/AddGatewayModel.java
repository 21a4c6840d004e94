/*
 * Supplies the gateway list to the add-gateway flow. It builds a request and hands it to the
 * shared Network API, returning that Observable for the caller to subscribe to.
 */
package com.obdator.bsd.mvp.activity.model.device.addDevice;

import com.obdator.bsd.bean.RequestBean.ReqLoadGatewayListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoadGatewayListBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.AddGatewayContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

import java.util.List;

public class AddGatewayModel implements AddGatewayContract.Model {

    @Override
    public Observable<RspBean<List<RspLoadGatewayListBean>>> loadGatewayList() {
        // The request goes out as freshly constructed, so no caller input such as a home id is put
        // into it.
        ReqLoadGatewayListBean req = new ReqLoadGatewayListBean();
        return Network.api().loadGatewayList(req);
    }
}
