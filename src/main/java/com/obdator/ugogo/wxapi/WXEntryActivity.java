/*
 * Receives WeChat SDK callbacks and turns a granted login code into a server session. onCreate and
 * onNewIntent pass the intent to the IWXAPI, which calls onReq or onResp. For ERR_OK with an auth
 * response, onResp posts the code to the bind check. A bound account then continues through
 * wxLogin to the main screen, and an unbound one opens the account-binding screen with the WeChat
 * profile. During that flow the activity stays open while the requests run, and the request
 * callbacks close it.
 */
package com.obdator.ugogo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obdator.bsd.Common;
import com.obdator.bsd.bean.RequestBean.ReqWxDetectionBean;
import com.obdator.bsd.bean.RequestBean.ReqWxLoginBean;
import com.obdator.bsd.bean.RespondBean.RespWXLoginBean;
import com.obdator.bsd.bean.RespondBean.RespWxDetectionBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.WxBindAccountActivity;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
        
        /**
         * Created in onCreate and reused by onNewIntent, which relies on onCreate having run
         * first.
         */
        private IWXAPI api;
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                LogUtil.d("L-WL","进入拦截器 11");

        		// The true flag asks the SDK to check the WeChat client's signature before
        		// accepting its intents.
        		api = WXAPIFactory.createWXAPI(this, Common.Constance.WX_APP_ID, true);
            	        
                // handleIntent calls back onReq or onResp on this object; an exception is only
                // printed so that creation does not fail.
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
                LogUtil.d("L-WL","进入拦截器 22");

                // Replaces the stored intent so later getIntent() calls see this one; unlike in
                // onCreate, an exception from handleIntent is not caught here.
                setIntent(intent);
                api.handleIntent(intent, this);
        }

        @Override
        public void onReq(BaseReq req) {
                /**
                 * 可以通过getType()来获取请求类型：
                 * COMMAND_GETMESSAGE_FROM_WX = 3：微信向第三方应用请求数据
                 * COMMAND_SHOWMESSAGE_FROM_WX = 4：微信向第三方应用请求展示信息
                 */
                
                LogUtil.d("L-WL","进入拦截器 44");
                // Data requests are only logged, and show-message requests open the launch screen;
                // in every case the finish() below closes this activity.
                switch (req.getType()) {
                case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                        Log.d("wx", "COMMAND_GETMESSAGE_FROM_WX");
                        break;
                case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                        Log.d("wx", "COMMAND_SHOWMESSAGE_FROM_WX");
                        goToShowMsg();
                        break;
                default:
                        break;
                }
                
                finish();
        }

        /**
         * This method calls finish() for any result other than ERR_OK. After ERR_OK the activity
         * closes when the bind check reports unbound, when the login succeeds with
         * serviceAgreement 1, or when either request fails.
         */
        @Override
        public void onResp(BaseResp resp) {
                /**
                 * ERR_OK = 0(用户同意)
                 * ERR_AUTH_DENIED = -4（用户拒绝授权）
                 * ERR_USER_CANCEL = -2（用户取消）
                 * ERR_UNSUPPORT = -5（不支持错误）
                 * ERR_COMM 一般错误
                 */
        	
        	LogUtil.d("L-WL","进入拦截器 33");
        	
             switch (resp.errCode) {
             // A granted response starts the bind check only when it is an auth response carrying
             // a code; other granted responses start no request.
             case BaseResp.ErrCode.ERR_OK:
                 if (resp instanceof SendAuth.Resp) {
                     String code = ((SendAuth.Resp) resp).code;
                     LogUtil.d("L-WL","进入拦截器之前"+code);
                     reqWxDetection(code);
                 }
                 break;
             case BaseResp.ErrCode.ERR_USER_CANCEL:
         	   Log.d("wx","ERR_USER_CANCEL");
                 // Type 1 shows the login-cancelled toast and type 2 the share-cancelled one;
                 // other types show nothing.
                 switch (resp.getType()){
                 case 1:
                     LogUtil.d("L-WL","进入拦截器登录取消");
                     ToastUtil.showToast("登录取消");
                     break;
                 case 2:
                     LogUtil.d("L-WL","进入拦截器分享取消");
                     ToastUtil.showToast("分享取消");
                     break;
                 }
                 break;
             case BaseResp.ErrCode.ERR_AUTH_DENIED:
         	   Log.d("wx","ERR_AUTH_DENIED");
                 break;
             case BaseResp.ErrCode.ERR_UNSUPPORT:
         	   Log.d("wx","ERR_UNSUPPORT");
                 break;
             }
             // The close waits until after the switch so that, on ERR_OK, this activity stays
             // alive as the context the request callbacks later use to open the next screen.
             if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                 finish();
             }
             
       
        }

		/**
		 * Opens the launch screen and closes this one; the finish() at the end of onReq then has
		 * no further effect.
		 */
		private void goToShowMsg() {
                Intent intent = new Intent(this, LaunchActivity.class);
                startActivity(intent);
                finish();
        }

        /**
         * Posts the one-time code to the bind-check endpoint; the reply decides between logging in
         * directly and binding first.
         */
        private void reqWxDetection(final String wxCode) {
        	
        	ReqWxDetectionBean bean = new ReqWxDetectionBean();
        	bean.setWxCode(wxCode);
        	
        	NetManager.doHttpPostRequest(Network.api().wxBindCheck(bean), new NetCallBack<RespWxDetectionBean>(){

				@Override
				public void success(RespWxDetectionBean respwxDetectionbean) {
					// Only isBinded == 1 counts as bound; 0 or any other value opens the binding
					// screen with the openId, unionId, nickname and sex as extras.
					if(respwxDetectionbean.getIsBinded() == 1){
						LogUtil.d("L-WL","进入拦截器之后 已绑定");
						wxLogin(respwxDetectionbean);
					}else{
						LogUtil.d("L-WL","进入拦截器之后 没有绑定");
						Bundle bundle = new Bundle();
						bundle.putString("OPENID", respwxDetectionbean.getOpenId());
						bundle.putString("UNIONID", respwxDetectionbean.getUnionId());
						bundle.putString("NICKNAME", respwxDetectionbean.getNickname());
						bundle.putInt("SEX", respwxDetectionbean.getSex());
						WxBindAccountActivity.show(WXEntryActivity.this,bundle);
						WXEntryActivity.this.finish();
					}
					
				}

				// Both failure handlers show a toast and close this activity. No saved login state is touched here.
				@Override
				public void backFail(RspBean rb, String errorMsg) throws Exception {
					ToastUtil.showToast(errorMsg);
					WXEntryActivity.this.finish();
				}

				@Override
				public void fail(Throwable t) {
					ToastUtil.showToast(t.getMessage());
					WXEntryActivity.this.finish();
				}
        		
        	});
	
		}
        
        
        /**
         * Logs in with the openId and unionId returned by the bind check; platform is fixed at 1.
         */
        private void wxLogin(RespWxDetectionBean respwxDetectionbean) {
        	ReqWxLoginBean bean = new ReqWxLoginBean();
        	bean.setOpenId(respwxDetectionbean.getOpenId());
        	bean.setPlatform(1);
        	bean.setUnionId(respwxDetectionbean.getUnionId());
        	// The push service's device id is put on the request as returned, without a check for
        	// empty.
        	bean.setDeviceId(PushServiceFactory.getCloudPushService().getDeviceId());
        	NetManager.doHttpPostRequest(Network.api().wxLogin(bean), new NetCallBack<RespWXLoginBean>(){

				@Override
				public void success(RespWXLoginBean respwxLoginBean) {
					LogUtil.d("L-WL","进入拦截器之后 登录微信");
					// Only serviceAgreement 1 stores the "wxstatus" marker as the password, opens
					// the main screen and closes this activity; 0 or any other value takes no
					// action.
					if(respwxLoginBean.getServiceAgreement() == 0){
						
					}else if(respwxLoginBean.getServiceAgreement() == 1){
						SaveUtil.saveMD5Pwd("wxstatus");
						MainActivity2.show(WXEntryActivity.this);
						WXEntryActivity.this.finish();
					}
					
				}

				// The "wxstatus" marker is written only on success, so a failed login leaves the
				// saved password as it was.
				@Override
				public void backFail(RspBean rb, String errorMsg) throws Exception {
					ToastUtil.showToast(errorMsg);
					WXEntryActivity.this.finish();
				}

				@Override
				public void fail(Throwable t) {
					ToastUtil.showToast(t.getMessage());
					WXEntryActivity.this.finish();
				}
        		
        	});
        	
		}
}
