/*
 * Loads the gateways of one home by copying the home id into a request bean and returning the
 * API's Observable of a list.
 */
package com.obdator.bsd.mvp.activity.model.device.addDevice;

import com.obdator.bsd.bean.RequestBean.ReqGatewaysOfHomeBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGatewaysOfHomeBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.ChoiceHomeGatewayContract;
import com.obdator.bsd.net.Network;

import io.reactivex.Observable;

import java.util.List;

public class ChoiceHomeGatewayModel implements ChoiceHomeGatewayContract.Model {
    @Override
    public Observable<RspBean<List<RspGatewaysOfHomeBean>>> loadGatewaysOfHome(long homeId) {
        ReqGatewaysOfHomeBean req = new ReqGatewaysOfHomeBean();
        // The id is taken as is, so a zero or negative value is not rejected here and reaches the
        // server unchanged.
        req.setHomeId(homeId);
        return Network.api().loadGatewaysOfHome(req);
    }
}
