/*
 * Wraps one shared loopj AsyncHttpClient to send the app's JSON requests to its account, device,
 * family, service and MTool endpoints, plus two SIM-card query services and an IP-geolocation
 * lookup. Most request methods serialize a bean with Gson, wrap the JSON in a UTF-8
 * ByteArrayEntity and POST it, passing the caller's handler straight to the client so results
 * arrive asynchronously. Each call picks its base URL through one of the getAbsoluteUrl variants,
 * which read the global UbiaApplication.isHttps and isUseTestServer flags. The V2 and V3 variants
 * overwrite the static BASE_URL, so their choice carries over to later calls. The second SIM
 * service signs each query with an MD5 content digest and an HMAC-SHA256 signature, which are set
 * as headers on the shared client before the post.
 */
package com.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.CheckVerJsonBean;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceNoticeBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.LoginJsonBean;
import cn.sylato.bean.json.MTool;
import cn.sylato.bean.json.MobileInfo;
import cn.sylato.bean.json.NoticeBean;
import cn.sylato.bean.json.PushChannelBean;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.bean.json.SImCardPackages;
import cn.sylato.bean.json.UConWorkModeBean;
import cn.sylato.bean.json.UserAuthBean;
import cn.sylato.bean.json.WxBindBean;
import cn.sylato.util.MD5Util;
import cn.sylato.util.UbiaUtil;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

public class NewApiHttpClient {
	  /**
	   * Every base URL here, except the two SIM bases, reads the same camera.server.url system
	   * property. Setting that property therefore sends the main, HTTP, test, CN and pay groups to
	   * one address; without it each keeps its own default. BASE_URL is public and not final, and
	   * getAbsoluteUrlV2 and getAbsoluteUrlV3 reassign it.
	   */
	  public static String BASE_URL=System.getProperty("camera.server.url", "https://lite.service.example/api/");
	  public static String BASE_URL_HTTP=System.getProperty("camera.server.url", "http://portal.service.example/api/");
	  public static String BASE_URL_TEST=System.getProperty("camera.server.url", "http://dev.service.example:8012/api/");
	  public static String BASE_URL_CN=System.getProperty("camera.server.url", "http://biz.cn.service.example/api/");
      /**
       * Base for the first SIM-card service, read only by getSimAbsoluteUrl. Unlike the bases
       * above, it ignores the system property.
       */
      private static String BASE_URL_SIM="http://203.0.113.10:9001/api/";//sim card
     
      
      public static String PAYPAL_URL="https://pay.service.example/paypal.html";
      public static String PAYPAL_URL_HTTP="http://pay.service.example/paypal.html";
      public static String BASE_URL_PAY=System.getProperty("camera.server.url", "https://pay.service.example/api/");
      public static String BASE_URL_PAY_HTTP=System.getProperty("camera.server.url", "http://pay.service.example/api/");
	/**
	 * Public, so callers can use the underlying client directly. The constructor creates it once
	 * per instance. Headers added by addSim2Headers stay on it for every later request this
	 * instance sends.
	 */
	public AsyncHttpClient client = null;
  	/**
  	 * Set lazily by getInstance; because it is public and writable, other code can also replace
  	 * the shared instance.
  	 */
  	public  static NewApiHttpClient httpClient = null;
  	private  String secert="";
  	private String token;
 	private String clientId="UBell";
 	private String key="";
 	/**
 	 * Numeric result codes. showErrMsg maps only five of them (10008, 30006, 20002, 40001 and
 	 * 20001) to message strings.
 	 */
 	public static final int  ErrorCodePermission = 10011;
    
	public static final int  ErrorCode_ParmError= 10001;    
	public static final int  ErrorCode_UpdateFail= 10002;
    public static final int  ErrorCode_SystemError= 10003;
    public static final int  ErrorCode_TokenError= 10004;
    public static final int  ErrorCode_MailFormatError=10005;
    public static final int  ErrorCode_VaildataSendFail=10007;
    public static final int  ErrorCode_VaildataError=10008;
    public static final int  ErrorCode_VaildataOperation=10013;
    public static final int  ErrorCode_RepeatOperation=10009;
    public static final int  ErrorCode_DataNoExist=10010;
    public static final int  ErrorCode_PhoneError=10012;
    
    
    
	/**
	 * Account codes occupy 20000 through 20007.
	 */
	public static final int  ErrorCode_ACCSelf= 20001;
	public static final int  ErrorCode_ACCNoExist= 20002;
	public static final int  ErrorCode_ACCExist= 20003;
	public static final int  ErrorCode_PWDEmp= 20004;
	public static final int  ErrorCode_PWDError= 20005;
	public static final int  ErrorCode_PWDErrorOld= 20006;	
	public static final int  ErrorCode_PWDErrorRepeat= 20007;
	public static final int  ErrorCode_ACCEmp= 20000;
	
	/**
	 * Device and sharing codes sit in the 30000 range, with 30011 and 30012 separate from the
	 * 30001–30009 run.
	 */
	public static final int  ErrorCode_DEVUidEmp= 30001;
	public static final int  ErrorCode_Device_Exist= 30011;
	
	public static final int  ErrorCode_DEVNoExist= 30002;	
	public static final int  ErrorCode_DEVNOTBIND= 30007;
	public static final int  ErrorCode_SHAREAccEmp= 30003;	
	public static final int  ErrorCode_SHAREPwdEmp= 30004;
	public static final int  ErrorCode_SHAREUnkown= 30005;
	public static final int  ErrorCode_DEVNameTooLong= 30006;
    public static final int  ErrorCode_Limit= 30008;
    public static final int ErrorCode_Import_Repeat = 30009;
    public static final int ErrorCode_Family_Invalid=30012;
	
	/**
	 * Service codes run from 40000 to 40003.
	 */
	public static final int  ErrorCode_SERVICEInvalid= 40000;   
    public static final int  ErrorCode_SERVICETrialRepeat= 40001;
    public static final int  ErrorCode_SERVICEOpenFailAi= 40002;
    public static final int  ErrorCode_SERVICEOpenFail= 40003;
	
	
  	/**
  	 * Creates the instance on the first call and returns that same object afterwards, so every
  	 * caller shares one client, its timeout and any headers added to it.
  	 */
  	public static NewApiHttpClient getInstance(){
		if(httpClient == null){
			httpClient = new NewApiHttpClient();
		}
		return httpClient;
	}
	/**
	 * Registers http on port 80 with a plain socket factory and https on port 443 with the default
	 * SSL factory, then returns the registry for the constructor to pass to AsyncHttpClient. If
	 * any exception occurs, the method returns null instead.
	 */
	public static   SchemeRegistry getSchemeRegistry() {
		 
		 try {
	         SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	
	         BasicHttpParams params = new BasicHttpParams();
	         HttpConnectionParams.setConnectionTimeout(params, 10*1000);
	         HttpConnectionParams.setSoTimeout(params, 10*1000);
	
	        
	         //支持http https两种模式
	         HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	         HttpProtocolParams.setContentCharset(params, "UTF-8");

	         SchemeRegistry registry = new SchemeRegistry();
	         registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	         registry.register(new Scheme("https", sf, 443));
	         
            return registry;
			
		} catch (Exception e) {
		}
		 
         
		return null;
		
	}
 	/**
 	 * Builds the client over the registry from getSchemeRegistry. The 15000 ms timeout set here
 	 * stays in force until setTimeout changes it.
 	 */
 	public NewApiHttpClient(){
		client = new AsyncHttpClient(getSchemeRegistry());
        client.setTimeout(15000);
	}
  
 	/**
 	 * Changes the timeout on the shared client, in milliseconds. Because getInstance hands out one
 	 * object, the new value applies to every later request from every caller, not just the next
 	 * one.
 	 */
 	public void setTimeout(int timeOut){
 		client.setTimeout(timeOut);
 	}
 	
 	/**
 	 * Looks up a localized message for a server code and shows it as a toast; duration 1 is
 	 * Toast.LENGTH_LONG. A code without a case leaves errMsg as initialized, and the toast is
 	 * shown with that text.
 	 */
 	public  static void showErrMsg(Context context,int code){
 		String errMsg="";
 		switch (code) {
		case ErrorCode_VaildataError:
			errMsg=context.getString(R.string.reset_validate_err);
			break;
		case ErrorCode_DEVNameTooLong:
			errMsg=context.getString(R.string.page10_success_to_update_device_name_long);
			break;
		case ErrorCode_ACCNoExist:
			errMsg=context.getString(R.string.my_friend_add_exist);
			break;
		case ErrorCode_SERVICETrialRepeat:
			errMsg=context.getString(R.string.service_repeat);
			break;
		case ErrorCode_ACCSelf:
				errMsg=context.getString(R.string.operation_self);
			break;
		default:
			break;
		}

 		Toast.makeText(context, errMsg, 1).show();
 	}
 	/**
 	 * Serializes the bean once for the log line and again for the body. Both use the V3 base,
 	 * which also applies the test-server switch.
 	 */
 	public void pushChannelUpdate(Context context,PushChannelBean pushChannelBean,final AsyncHttpResponseHandler responseHandler){
 		LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<String,String>();
	    addCommonParams(linkedHashMap);
	  	Log.d("","pushChannelUpdate json:"+getAbsoluteUrlV3("user/push_channel_update")+BeanToJson(pushChannelBean));	  	
	  	// getBodyTextAsJSON already sets the entity's Content-Type to application/json, and the
	  	// same type is passed again as the post argument. The caller's handler receives the
	  	// outcome asynchronously.
	  	client.post(context,getAbsoluteUrlV3("user/push_channel_update"),getBodyTextAsJSON(BeanToJson(pushChannelBean)), "application/json",responseHandler); 
 	}
 	public void getAlexaStatus(Context context,AlexaJsonBean.Alexa alexa,final AsyncHttpResponseHandler responseHandler){
 		LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<String,String>();
	    addCommonParams(linkedHashMap);
	  	// This uses the V2 base. If isUseTestServer is set, the call replaces BASE_URL with the
	  	// test base, and that change stays in place for later getAbsoluteUrl calls.
	  	client.post(context,getAbsoluteUrlV2("user/device-alexa"),getBodyTextAsJSON(BeanToJson(alexa)), "application/json",responseHandler); 
	  	Log.d("","getAlexaStatus json:"+getAbsoluteUrlV2("user/device-alexa")+BeanToJson(alexa));
 	}
 	
 	public void alexaUpdate(Context context,AlexaJsonBean.AlexaUst alexUst,final AsyncHttpResponseHandler responseHandler){
 		LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<String,String>();
	    addCommonParams(linkedHashMap);
	  	// The update uses the same V2 base as getAlexaStatus, differing only in the path suffix
	  	// "-ust" and the bean type.
	  	client.post(context,getAbsoluteUrlV2("user/device-alexa-ust"),getBodyTextAsJSON(BeanToJson(alexUst)), "application/json",responseHandler); 
	  	Log.d("","alexaUpdate json:"+getAbsoluteUrlV2("user/device-alexa-ust")+BeanToJson(alexUst));
 	}
 	
 	public void setUConWorkMode(Context context,UConWorkModeBean uConWorkModeBean,final AsyncHttpResponseHandler responseHandler){
 		LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<String,String>();
	    addCommonParams(linkedHashMap);
	  	// The work-mode bean goes to the device-extra-update path, so the server decides from the
	  	// bean's fields which extra setting it changes.
	  	client.post(context,getAbsoluteUrlV2("user/device-extra-update"),getBodyTextAsJSON(BeanToJson(uConWorkModeBean)), "application/json",responseHandler); 
	  	Log.d("","setUConWorkMode json:"+getAbsoluteUrlV2("user/device-extra-update")+BeanToJson(uConWorkModeBean));
 	}
 	
 	public void add4GOrder(Context context,SImCardPackages.Order order,final AsyncHttpResponseHandler responseHandler){
 		LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<String,String>();
	    addCommonParams(linkedHashMap);
	  	// The order is posted under the main V2 base, not BASE_URL_SIM or the pay bases.
	  	client.post(context,getAbsoluteUrlV2("user/card4g-order-add"),getBodyTextAsJSON(BeanToJson(order)), "application/json",responseHandler); 
	  	Log.d("","add4GOrder json:"+getAbsoluteUrlV2("user/card4g-order-add")+BeanToJson(order));
 	}
 	
 	public void registerV3(Context context,RegisterJsonBean registerJsonBean,final AsyncHttpResponseHandler responseHandler){
 		LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<String,String>();
	    addCommonParams(linkedHashMap);
	  	// getAbsoluteUrlV2 and getAbsoluteUrlV3 build identical URLs, so registerV3 and register
	  	// reach the same address and differ only in their log lines.
	  	client.post(context,getAbsoluteUrlV3("register"),getBodyTextAsJSON(BeanToJson(registerJsonBean)), "application/json",responseHandler); 
	  	Log.d("","register json:"+getAbsoluteUrlV3("register"));
 	}
 	
 	public void userAuth(Context context,UserAuthBean userAuthBean,final AsyncHttpResponseHandler responseHandler){
 		LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<String,String>();
	    addCommonParams(linkedHashMap);
	  	// userAuth resolves through getAbsoluteUrl. Unlike V2/V3, that method chooses the test
	  	// base only over https and never modifies BASE_URL.
	  	client.post(context,getAbsoluteUrl("user/auth"),getBodyTextAsJSON(BeanToJson(userAuthBean)), "application/json",responseHandler); 
	  	Log.d("","register json:"+getAbsoluteUrlV3("user/auth")+BeanToJson(userAuthBean));
 	}
 	
 	public void userAuthMail(Context context,UserAuthBean userAuthBean,final AsyncHttpResponseHandler responseHandler){
 		LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<String,String>();
	    addCommonParams(linkedHashMap);
	  	// The mail variant posts the same bean type as userAuth, differing only in the auth-email
	  	// path.
	  	client.post(context,getAbsoluteUrl("user/auth-email"),getBodyTextAsJSON(BeanToJson(userAuthBean)), "application/json",responseHandler); 
	  	Log.d("","register json:"+getAbsoluteUrlV3("user/auth-email")+BeanToJson(userAuthBean));
 	}
 	
 	public void getVerificationImage(Context context,
          RegisterJsonBean registerJsonBean,
          final AsyncHttpResponseHandler responseHandler) {
 	    Log.d("","getVerificationImage json:"+BeanToJson(registerJsonBean));

	    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
	    addCommonParams(linkedHashMap);
	    // A custom Gson that skips fields named account_type and mode, so the captcha request
	    // carries the rest of the bean without those two. The non-short-circuit | gives the same
	    // result as || here because both operands are side-effect free.
	    Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
          @Override
          public boolean shouldSkipField(FieldAttributes f) {
              return (f.getName().equals("account_type")) | (f.getName().equals("mode"));
          }

          @Override
          public boolean shouldSkipClass(Class<?> clazz) {
              return false;
          }
	    }).create();
	    Log.d("","getVerificationImage json:"+getAbsoluteUrl("captcha")+gson.toJson(registerJsonBean));
	    // The body comes from the custom Gson above rather than BeanToJson, so it is the only
	    // request here that drops fields.
	    client.post(context, getAbsoluteUrl("captcha"), getBodyTextAsJSON(gson.toJson(registerJsonBean)), "application/json", responseHandler);
 	}
 	
 	public  void noticeSetting(Context context,NoticeBean noticeBean,final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        addCommonParams(linkedHashMap);
      
        // noticeSetting and setDeviceNotice post to the same user/device-notice-setting path, each
        // with a different bean type.
        client.post(context, getAbsoluteUrl("user/device-notice-setting"), getBodyTextAsJSON(BeanToJson(noticeBean)), "application/json", responseHandler);
        Log.d("","setNotice json:"+getAbsoluteUrl("user/device-notice-setting")+BeanToJson(noticeBean));        
    }
 	
 	public  void bindWxAccount(Context context,WxBindBean wxBindBean,final AsyncHttpResponseHandler responseHandler) {

 	 	LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
	    addCommonParams(linkedHashMap);	  
	    // This endpoint has its own default base instead of BASE_URL. It still reads
	    // camera.server.url, so when that property is set, the fixed path is appended to the
	    // shared override.
	    String url = System.getProperty("camera.server.url", "https://wx.service.example/") + "bind_wechat";
	    client.post(context, url, getBodyTextAsJSON(BeanToJson(wxBindBean)), "application/json", responseHandler);
	    Log.d("","bindWxAccount json:"+url+BeanToJson(wxBindBean));
    }
 	
 	public  void queryAddDevice(Context context,DeviceAddBean deviceAddBean,final AsyncHttpResponseHandler responseHandler) {

 	 	LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
	    addCommonParams(linkedHashMap);	  
	    // Asks for a temporary device token. addToken below posts the same DeviceAddBean type to
	    // device-add-token.
	    client.post(context, getAbsoluteUrl("user/device-temp-token"), getBodyTextAsJSON(BeanToJson(deviceAddBean)), "application/json", responseHandler);
	    Log.d("","queryAddDevice json:"+getAbsoluteUrl("user/device-temp-token")+BeanToJson(deviceAddBean));
    }
 	
 	public  void addToken(Context context,DeviceAddBean deviceAddBean,final AsyncHttpResponseHandler responseHandler) {

 	 	LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
	    addCommonParams(linkedHashMap);	  
	    client.post(context, getAbsoluteUrl("user/device-add-token"), getBodyTextAsJSON(BeanToJson(deviceAddBean)), "application/json", responseHandler);
	    Log.d("","addToken json:"+getAbsoluteUrl("user/device-add-token")+BeanToJson(deviceAddBean));
    }
 	
 	public  void removeAccount(Context context,String userToken,final AsyncHttpResponseHandler responseHandler) {

 	 	LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
	    addCommonParams(linkedHashMap);
	    // The body is a one-field JSON object assembled by concatenation, with userToken inserted
	    // as given.
	    String json="{ \"token\": \""+userToken+"\"}";
	    client.post(context, getAbsoluteUrl("user/revoke"), getBodyTextAsJSON(json), "application/json", responseHandler);
	    Log.d("","removeAccount json:"+getAbsoluteUrl("user/revoke"));
    }
 	
 	
 	 public void login(Context context,
             LoginJsonBean loginJsonBean,
             final AsyncHttpResponseHandler responseHandler) {

         LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
         addCommonParams(linkedHashMap);
	     // Login goes through V3, so with the test flag on it also switches BASE_URL for later
	     // calls.
	     client.post(context, getAbsoluteUrlV3("login"), getBodyTextAsJSON(BeanToJson(loginJsonBean)), "application/json", responseHandler);
	     Log.d("","login json:"+getAbsoluteUrlV3("login"));
 	}
 	 
 	 public void register(Context context,
             RegisterJsonBean registerJsonBean,
             final AsyncHttpResponseHandler responseHandler) {

         LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
         addCommonParams(linkedHashMap);
         // Same address as registerV3, reached through the V2 builder.
         client.post(context, getAbsoluteUrlV2("register"), getBodyTextAsJSON(BeanToJson(registerJsonBean)), "application/json", responseHandler);
     	 Log.d("","register json:"+getAbsoluteUrlV2("register"));
 	}
 	 
 	public void setDeviceNotice(Context context,
            DeviceNoticeBean deviceNoticeBean,
            final AsyncHttpResponseHandler responseHandler) {

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        addCommonParams(linkedHashMap);
        client.post(context, getAbsoluteUrl("user/device-notice-setting"), getBodyTextAsJSON(BeanToJson(deviceNoticeBean)), "application/json", responseHandler);
    	 Log.d("","setDeviceNotice json:"+getAbsoluteUrl("user/device-notice-setting/")+BeanToJson(deviceNoticeBean));
	}

	public void updateDevice(Context context,
			DeviceEditBean deviceEditBean,
			final AsyncHttpResponseHandler responseHandler) {
	    // Logs only the body; the URL is resolved inside the post call.
	    Log.d("","updateDevice json:"+BeanToJson(deviceEditBean));

		LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
		addCommonParams(linkedHashMap);
		// Device edits use getAbsoluteUrl, so over plain http the test flag is ignored.
		client.post(context, getAbsoluteUrl("user/device_edit"), getBodyTextAsJSON(BeanToJson(deviceEditBean)), "application/json", responseHandler);
	}
	
	public void checkVersion(Context context,
			CheckVerJsonBean checkVerJsonBean,
			final AsyncHttpResponseHandler responseHandler) {
	    Log.d("","checkVersion json:"+getAbsoluteUrl("user/check_version") +BeanToJson(checkVerJsonBean)+"");

		LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
		addCommonParams(linkedHashMap);
		// Version checks post through getAbsoluteUrl, so over https the test flag selects the test
		// base without changing BASE_URL.
		client.post(context, getAbsoluteUrl("user/check_version"), getBodyTextAsJSON(BeanToJson(checkVerJsonBean)), "application/json", responseHandler);
	}
	

	public void getMyDeviceList(Context context,
			DeviceListJsonBean.DeviceList device,
			final AsyncHttpResponseHandler responseHandler) {
	    Log.d("","getMyDeviceList json:"+BeanToJson(device));

    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		// The request bean is the nested DeviceList type, serialized as is.
		client.post(context, getAbsoluteUrl("user/device_list"), getBodyTextAsJSON(BeanToJson(device)), "application/json", responseHandler);
	}

	public void getFriendList(Context context,
			FriendJsonBean friend,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		// getFriendList posts to the plural friends path and addFriend to the singular friend
		// path, both with a FriendJsonBean.
		client.post(context, getAbsoluteUrl("user/friends"), getBodyTextAsJSON(BeanToJson(friend)), "application/json", responseHandler);
	}
	public void addFriend(Context context,
			FriendJsonBean friend,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		client.post(context, getAbsoluteUrl("user/friend"), getBodyTextAsJSON(BeanToJson(friend)), "application/json", responseHandler);
	}
	
	
	public void freeTrial (Context context,
			DeviceServiceJsonBean.Request request,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		// Trial requests post a DeviceServiceJsonBean.Request to service_trial.
		client.post(context, getAbsoluteUrl("user/service_trial"), getBodyTextAsJSON(BeanToJson(request)), "application/json", responseHandler);
	}
	
	
	public void getFamilyList (Context context,
			FamilyJsonBean.FamilyList request,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		// The families path lists families. family below posts a single FamilyJsonBean.Family to
		// the singular path.
		client.post(context, getAbsoluteUrl("user/families"), getBodyTextAsJSON(BeanToJson(request)), "application/json", responseHandler);
	}
	
	public void family (Context context,
			FamilyJsonBean.Family request,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		client.post(context, getAbsoluteUrl("user/family"), getBodyTextAsJSON(BeanToJson(request)), "application/json", responseHandler);
	}
	
	
	
	public void loginMtool (Context context,
			MTool.User request,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		// MTool calls go to BASE_URL_CN, which has no https or test-server switch. Login uses the
		// hyphenated path, while logout and unbind use the "mt/" prefix.
		client.post(context, getAbsoluteUrlCN("mt-login"), getBodyTextAsJSON(BeanToJson(request)), "application/json", responseHandler);
	}
	
	public void logoutMtool (Context context,
			MTool.User request,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		client.post(context, getAbsoluteUrlCN("mt/logout"), getBodyTextAsJSON(BeanToJson(request)), "application/json", responseHandler);
	}
	
	public void unbindMtool (Context context,
			MTool.Request request,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		client.post(context, getAbsoluteUrlCN("mt/unbind"), getBodyTextAsJSON(BeanToJson(request)), "application/json", responseHandler);
	}
	
	public void importMtool (Context context,
			MTool.Request request,
			final AsyncHttpResponseHandler responseHandler) {
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		// importMtool posts to the CN base itself, with an empty relative path.
		client.post(context, getAbsoluteUrlCN(""), getBodyTextAsJSON(BeanToJson(request)), "application/json", responseHandler);
	}
	
	public void getCountry (Context context,
			final AsyncHttpResponseHandler responseHandler) {
		// A GET with no body. When UbiaUtil.isCN reports true, it adds the lang=zh-CN query; the
		// base comes from the separate geo.server.url property.
		if(UbiaUtil.isCN(context)){
			client.get(context, System.getProperty("geo.server.url", "http://ip-api.com/") + "json/?lang=zh-CN", responseHandler);
		}else{	
		  client.get(context, System.getProperty("geo.server.url", "http://ip-api.com/") + "json", responseHandler);
		}
	}
	
	
	
	public void sendMobileInfo (Context context,
			MobileInfo request,
			final AsyncHttpResponseHandler responseHandler) {
		Log.d("","sendMobileInfo json:"+BeanToJson(request));
    	LinkedHashMap<String,String>linkedHashMap = new LinkedHashMap<String, String>();
    	addCommonParams(linkedHashMap);		
		// Posts through getAbsoluteUrl; the caller supplies the handler here, unlike the
		// three-argument overload.
		client.post(context, getAbsoluteUrl("mobile-info"), getBodyTextAsJSON(BeanToJson(request)), "application/json",  responseHandler);
	}
	
	/**
	 * Fills a MobileInfo from the Build constants (SDK level, brand and model) plus the caller's
	 * method and account, then posts it. The handler only logs, so the caller gets no result.
	 */
	public void sendMobileInfo (Context context,String method,String account) {
		MobileInfo mobileInfo=new MobileInfo();
		mobileInfo.setAccount(account);
		mobileInfo.setMethod(method);
		mobileInfo.setPlatform(Build.VERSION.SDK_INT);
		mobileInfo.setBrand(Build.BRAND);
		mobileInfo.setModel(Build.MODEL);
		sendMobileInfo(context,mobileInfo, new JsonHttpResponseHandler(){
 			@Override
			public void onStart() {
				super.onStart();
			}

 			@Override
			public void  onSuccess(int statusCode, JSONObject response) {
				Log.d("","sendMobileInfo response:"+response);
			}
 		});
	}

    /**
     * Over https, this picks the test or production base by isUseTestServer; over http it always
     * returns BASE_URL_HTTP. It reads BASE_URL, so after a V2/V3 call with the test flag set, the
     * production branch already holds the test base. Example: isHttps true, isUseTestServer false,
     * "user/friends" gives BASE_URL + "user/friends".
     */
    private String getAbsoluteUrl(String relativeUrl) {
    	if(UbiaApplication.isHttps==true){
			if(UbiaApplication.isUseTestServer){
				return BASE_URL_TEST + relativeUrl;
			}else{
				return BASE_URL + relativeUrl;}
		}else{
			return BASE_URL_HTTP + relativeUrl;
		}
          
    }
	/**
	 * BASE_URL is assigned before the URL is built, so the switch to the test base outlives this
	 * call and clearing the flag later does not undo it. Over http the flag has no effect on the
	 * returned URL.
	 */
	private String getAbsoluteUrlV2(String relativeUrl) {
		if(UbiaApplication.isUseTestServer){
			BASE_URL=BASE_URL_TEST;
		}
		if(UbiaApplication.isHttps==true){
			return BASE_URL + "" + relativeUrl;
		}else{
			return BASE_URL_HTTP + "" + relativeUrl;
		}

    }
    /**
     * Same steps as getAbsoluteUrlV2, including the lasting write to BASE_URL.
     */
    private String getAbsoluteUrlV3(String relativeUrl) {
		if(UbiaApplication.isUseTestServer){
			BASE_URL=BASE_URL_TEST;
		}
		
    	if(UbiaApplication.isHttps==true){
			return BASE_URL + ""+ relativeUrl;
		}else{
			return BASE_URL_HTTP + ""+ relativeUrl;
		}        
    }
  
    
    /**
     * Plain concatenation onto BASE_URL_CN, with no scheme or test-server choice.
     */
    private String getAbsoluteUrlCN(String relativeUrl) {
		
    	return BASE_URL_CN + relativeUrl;
          
    }
    
 
	
	/**
	 * Uses a fresh default Gson on each call; with default settings, Gson leaves null fields out
	 * of the JSON.
	 */
	public String BeanToJson(Object bean){
		String jsonString = new Gson().toJson(bean);
		return jsonString;
	}
	/**
	 * Encodes the text as UTF-8 bytes and tags the entity as application/json. It returns null
	 * only if the UTF-8 encoding were rejected, and a null jsonText throws NullPointerException.
	 */
	private ByteArrayEntity getBodyTextAsJSON(String jsonText) {
		ByteArrayEntity stringEntityPost = null;
		try {
			stringEntityPost = new ByteArrayEntity(jsonText.getBytes("UTF-8"));
			stringEntityPost.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return stringEntityPost;
	}
    /**
     * Fills the map in insertion order with the current time formatted by DateUtil, platform
     * "Android" and four further fixed keys. Callers pass a fresh map each time.
     */
    private void addCommonParams(LinkedHashMap<String,String> linkedHashMap){
    	linkedHashMap.put("timestamp", DateUtil.formatCommonHttpParamStyle(new Date().getTime()));
    	linkedHashMap.put("platform",  "Android"); 
    	linkedHashMap.put("version",  ""); 
    	linkedHashMap.put("uuid",  ""); 
    	linkedHashMap.put("sign",  "");
    	linkedHashMap.put("app_id",  ""); 
    }

    /**
     * Replaces + with -, / with _ and = with a comma; for example, "ab+c/d=" becomes "ab-c_d,". A
     * null input is returned unchanged.
     */
    public String get_replace_str(String str){
		
		if(str!=null){
     	str = str.replace("+", "-");	
     	str = str.replace("/", "_");
		str = str.replace("=", ",");}
     	return str;
	}
    
  
  
    //=================================sim card======================================
 
    private static final String SIM_USERNAME="sim_user";
    private static final String SIM_PASSWORD="YOUR_SIM_PASSWORD";
    
    /**
     * Sends a GET to BASE_URL_SIM + "cardinfo" with query parameters username, the MD5 of the
     * password constant and the SIM number. It uses no signature headers, but the client still
     * carries any set by an earlier querySim2Info.
     */
    public void querySimInfo(String sim, final JsonHttpResponseHandler jsonHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.add("username", SIM_USERNAME);
        params.add("password", MD5Util.string2MD5(SIM_PASSWORD));
        params.add("number", sim);
        client.get(getSimAbsoluteUrl("cardinfo"), params, jsonHttpResponseHandler);
        Log.d("", "url:"+getSimAbsoluteUrl("cardinfo"));
    }

   
    private String getSimAbsoluteUrl(String relativeUrl) {
	
    	return BASE_URL_SIM + relativeUrl;
          
    }
    
    
    
    //=================================sim card end======================================
    
  
  private static final String SIM2_APPID = "";
  private static final String SIM2_AppSecret = ""; 
  

  private static final String BASE_URL_SIM2="http://api.iot400.com/api/";
  /**
   * Signs and posts a CardState query for an ICCID. The content digest is the MD5 string of the
   * ICCID, which is then Base64-encoded. The text to sign joins that digest, the header block from
   * getSim2Headers and the URL with the ICCID after "?". The post itself targets the URL without
   * that query and sends the ICCID as a form parameter. If any step throws, the exception is
   * printed and no request is sent.
   */
  public void querySim2Info(String iccid, final JsonHttpResponseHandler jsonHttpResponseHandler) {
      String iccidReq="";
      iccidReq += iccid;
      // Millisecond timestamp. It is both part of the signed header block and the X-Ca-Timestamp
      // header, so both must come from this one value.
      String timestamp = Long.toString(System.currentTimeMillis());
      int rand=  8;
      String getRandStr=getCharAndNumr(rand);
      // The nonce is the Base64 of the random string. The same value goes into the signed block
      // and into the X-Ca-Nonce header.
      String nonce = new String(Base64.encode(getRandStr.getBytes()));
      String signature="";
       try {              	  
		    signature=new String (new String(MD5Util.string2MD5(new String(iccidReq.getBytes(),"UTF-8"))).getBytes());		    
		    String contentMd5=new String (Base64.encode(signature.getBytes()));
	    	String url=getSim2AbsoluteUrl("CardState");
	    	url += "?";
	    	url += iccidReq;
		    String SignatureHeaders=getSim2Headers("", nonce, timestamp);
		    // Example: with digest D, nonce N, timestamp T and ICCID I, this is D + "\n" + N +
		    // "\n" + "X-Ca-Timestamp:" + T + "\n" + BASE_URL_SIM2 + "CardState?" + I.
		    String stringToSign=contentMd5+"\n"+SignatureHeaders+url;
		    Log.d("4G..stringToSign",stringToSign);
		    // The first argument is the Base64 digest, not the raw MD5, and it becomes the
		    // Content-MD5 header.
		    addSim2Headers(contentMd5,"",nonce,getSim2Sign(stringToSign),timestamp);
		  
		    RequestParams params = new RequestParams();
	        params.add("", iccid);
	        Log.d("", getSim2AbsoluteUrl("CardState"));
	        Log.d("", params.toString());
	        // The headers must already be on the client before this post, because AsyncHttpClient
	        // attaches its stored headers when it builds each request.
	        client.post(getSim2AbsoluteUrl("CardState"), params, jsonHttpResponseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
      
  }
  
  /**
   * Appends at most one character per iteration, so the result is never longer than length.
   */
  public String getCharAndNumr(int length)  
  {  
      String val = "";  
      Random random = new Random();    
      for(int i = 0; i < length; i++)  
      {  
          String charOrNum = random.nextInt(2) % 2 == 0 ? "" : "";
          if( "char".equalsIgnoreCase(charOrNum) ) //字符串  
          {  
              int choice = random.nextInt(2) % 2 == 0 ? 65 : 97; //取得大写字母还是小写字母  
              val += (char)(choice + random.nextInt(26));  
          }  
          else if( "num".equalsIgnoreCase(charOrNum) ) //数字  
          {  
              val += String.valueOf(random.nextInt(10));  
          }  
      }                 
      return val;  
  }  

  /**
   * addHeader stores each header on the shared client, so it stays on every later request that
   * client sends, including requests to other bases, until the same name is set again.
   */
  private void addSim2Headers(String signature,String accessKey, String nonce,String xCaSignature,String xCaTimestamp) {
	    Log.d("4G..Content-MD5", signature);  	   
	    Log.d("", accessKey);
	    Log.d("", nonce);  	   
	    Log.d("4G..X-Ca-Signature", xCaSignature);
	    Log.d("4G..X-Ca-Timestamp", xCaTimestamp);  	   	   
	    client.addHeader("Content-MD5", signature);  
	    client.addHeader("", accessKey);  
	    client.addHeader("X-Ca-Nonce", nonce);  
	    client.addHeader("X-Ca-Signature", xCaSignature);  
	    client.addHeader("X-Ca-Timestamp", xCaTimestamp);
	}
  
  
  /**
   * Joins the signature, the nonce followed by a newline, and an "X-Ca-Timestamp:" line; for
   * example, ("", "abc", "123") gives "abc\nX-Ca-Timestamp:123\n". This order is part of the
   * signed text, so changing it changes every signature.
   */
  private String getSim2Headers(String signature,String nonce,String xCaTimestamp) {
     String stringToSign="";
     stringToSign+=signature+"";
     stringToSign+=nonce+"\n";
     stringToSign+="X-Ca-Timestamp:"+xCaTimestamp+"\n";	     
    return stringToSign;
 }
 
  /**
   * Computes HMAC-SHA256, keyed with the UTF-8 bytes of SIM2_AppSecret, over the UTF-8 bytes of
   * the input, and returns it as Base64 text. The extra new String wrapping leaves that ASCII text
   * unchanged. On any exception it prints the stack trace and returns the initial value, which
   * addSim2Headers then sends as X-Ca-Signature.
   */
  private String getSim2Sign(String StringToSign) {  
     String signature= "";
     try { 
         Mac mac = Mac.getInstance("HmacSHA256");
         byte[] secretByte = (""+SIM2_AppSecret).getBytes("UTF-8");//AppSecret
         SecretKeySpec secret = new SecretKeySpec(secretByte, 0, secretByte.length, "HmacSHA256");
         mac.init(secret);
         byte[] doFinal = mac.doFinal(StringToSign.getBytes("UTF-8"));
         signature = new String(new String(Base64.encode(doFinal)).getBytes());

         signature = new String(new String(signature).getBytes(),"UTF-8");	         
	 }catch (Exception e) {
         e.printStackTrace();
	 }
     return signature;  
 }

  /**
   * Plain concatenation onto BASE_URL_SIM2; this base has no https or test-server switch and
   * ignores the system property.
   */
  private String getSim2AbsoluteUrl(String relativeUrl) {
	  return BASE_URL_SIM2 + relativeUrl;
  }

  //=================================sim2 card end======================================
}
