/*
 * Receives WeChat SDK callbacks for payments. The intent from onCreate or onNewIntent goes through
 * the IWXAPI to onResp, which closes the activity and, for a pay response, shows a toast for the
 * result code. onReq does nothing. spaceOrderStateStatues posts an order-state request whose
 * callbacks take no action.
 */
package com.obdator.bsd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obdator.bsd.Common;
import com.obdator.bsd.bean.RequestBean.ReqOrderStateBean;
import com.obdator.bsd.bean.RespondBean.RespOrderStateBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// The true flag asks the SDK to check the WeChat client's signature; the same api is
    	// reused by onNewIntent.
    	api = WXAPIFactory.createWXAPI(this, Common.Constance.WX_APP_ID, true);
        
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        setIntent(intent);
        // Stores the new intent before dispatching it so getIntent() returns the latest one;
        // exceptions here are not caught.
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
        LogUtil.d("L-WL","进入拦截器 33"+resp.errCode);
		finish();
		// Only pay responses are handled: 0 shows success, -1 failure and -2 cancelled, and other
		// codes show no toast; other response types get nothing beyond finish().
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			int errCode = resp.errCode;
			Log.d("wx","===================="+"支付成功"+"===================================================================="+errCode);
			if (errCode == 0) {
				ToastUtil.showToast("支付成功");
			}else if(errCode == -1){
				ToastUtil.showToast("支付失败");
			}else if(errCode == -2){
				ToastUtil.showToast("取消支付");
			}

			// Zero for both animations makes the close requested by finish() above happen without
			// a transition.
			overridePendingTransition(0,0);
		}
	}
	/**
	 * The caller builds the request bean; the response, server-side failures and thrown errors are
	 * all left unhandled in the callbacks.
	 */
	public void spaceOrderStateStatues(ReqOrderStateBean bean) {
		
		NetManager.doHttpPostRequest(Network.api().spaceOrderState(bean), new NetCallBack<RespOrderStateBean>() {

			@Override
			public void success(RespOrderStateBean respOrderState) {
			}

			@Override
			public void backFail(RspBean rb, String errorMsg) throws Exception {

			}

			@Override
			public void fail(Throwable t) {
				
			}
		});
	}
}
