/*
 * Builds signed requests to a face-management web API and sends them through one shared async HTTP
 * client. Each public request method picks a region host from bellType via getFaceAbsoluteUrl,
 * appends the query string from getFacePublicParm, adds its own parameters and sends the request;
 * results go only to the caller's handler. getFacePublicParm reads the key and secret from config
 * on every call, so the stored context must be valid before any request. The shared instance keeps
 * the latest non-null context passed to getInstance.
 */
package com.service.face;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.sylato.util.ActivityHelper;

import com.cysatec.widget.DialogUtil;
import com.http.Base64;
import com.http.Encryption;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FaceHttpClient {
	public static String BASE_URL_TEST="http://test.ai-vendor.example/apih5/";

	public static String BASE_URL = "https://dev.ai-vendor.example/apih5/" ;

	public static String BASE_URL_US="https://us-ai-server.ai-vendor.example";
	public static String BASE_URL_CN="https://cn-ai-server.ai-vendor.example";


	private String token;
	/**
	 * One client with a 10-second timeout is reused by every request of this instance.
	 */
	private  AsyncHttpClient client = new AsyncHttpClient();  
	private Context context;


    public static FaceHttpClient httpClient;
    /**
     * Not synchronized. The most recent non-null context passed is kept.
     */
    public static FaceHttpClient getInstance(Context context){
        if(httpClient==null){
            httpClient=new FaceHttpClient(context);
        }else if(context!=null){
            httpClient.context=context;
        }
        return httpClient;
    }
	
	public FaceHttpClient(Context context){
		client.setTimeout(10000);  
		this.context = context;

	}


	/**
	 * Returns the query string, starting with '?', that every request appends. It carries the
	 * fixed apiversion 3.0, the device uuid, endUserID default, a seconds timestamp, the user key
	 * and a sign. If no secret is stored, it shows the login-timeout dialog, which needs context
	 * to be an Activity, and returns an empty string, so the request goes out without these
	 * parameters.
	 */
	public String getFacePublicParm(String uuid ){

		ActivityHelper activityHelper=new ActivityHelper(context);
		long time =System.currentTimeMillis();

		Log.d("guo..face",  "请求时间:"+time);
		// The timestamp is in whole seconds: 12345678 ms gives "12345". The same string goes into
		// the signed text and is also appended to the sign.
		String timeStamp = Long.toString(time/1000);
		String apiversion = "3.0";
		String deviceId = uuid;
		
		String userKey = activityHelper.getConfig("AI_KEY");
		String secret = activityHelper.getConfig("AI_SECERET");

		if(secret==null){
			DialogUtil.getInstance().showLoginTimeoutDialog((Activity) context);
			return "";
		}
		String endUserID= "default";
		// The HMAC input is this string in this fixed field order. The sorted form from sortParams
		// only reaches the log.
		String url = String.format("apiversion=%s&deviceID=%s&endUserID=%s&timeStamp=%s&userKey=%s",apiversion,deviceId,endUserID,timeStamp,userKey);
		Log.d("guo.getFacePublicParm.","summary="+url);


		Log.d("guo.getFacePublicParm base64.","summary="+ Encryption.EnResult(sortParams(url),secret));

		String encryptUrl = Encryption.Hmac(url, secret);
		// The HMAC result string is Base64-encoded from its bytes in the platform default charset.
		byte[] base64Data = Base64.encode(encryptUrl.getBytes());

		// URL-safe Base64 without padding, followed by the timestamp
		String sign = new String(base64Data).replace("+","-").replace("/","_").replace("=","")   +timeStamp;
		Log.d("guo.getFacePublicParm.","sign="+sign);

		String publicParm = String.format("?apiversion=%s&deviceID=%s&endUserID=%s&timeStamp=%s&userKey=%s&sign=%s",apiversion,deviceId,endUserID,timeStamp,userKey,sign);

	
		return publicParm;
	}

	/**上传人脸图片**/
	public void uploadFaceImage(String uuid,int bellType,File file,AsyncHttpResponseHandler handler){
		String url = getFaceAbsoluteUrl("upload/faceimage",bellType);
        url+=getFacePublicParm(uuid);
        RequestParams params = new RequestParams();
        
        // If adding the file throws FileNotFoundException, the stack trace is printed and no
        // request is sent, so handler is never called.
        try {
        	 params.put("fieldname", "file");
             params.put("uploadflag","1");
             params.put("imagetype","jpg");
			 params.put("file", file);
			 Log.d("guo..faceUrl", AsyncHttpClient.getUrlWithQueryString(true, url,params));
			 Log.d("guo..faceUrl", "file="+file);
			 client.post(url, params, handler); 
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
       

	}
	
	/**创建人脸**/
	public void createFaceName(String uuid,int bellType,String faceName,String imageName,JsonHttpResponseHandler handler){
		String url = getFaceAbsoluteUrl("faces/create" ,bellType);
        url+=getFacePublicParm(uuid);
        RequestParams params = new RequestParams();
        params.put("imagename",imageName);
        params.put("facename", faceName);
        Log.d("guo..createFaceName", AsyncHttpClient.getUrlWithQueryString(true, url,params));
        // The request is sent as GET, so imagename and facename travel as query parameters after
        // the signed ones.
        client.get(url, params, handler); 

	}

	public void getFaceList(String uuid,int bellType,JsonHttpResponseHandler handler){
		String url =getFaceAbsoluteUrl("faces/lists",bellType);
        url+=getFacePublicParm(uuid);
        RequestParams params = new RequestParams();
        // The paging values are fixed: every call asks for pageIndex 1 with pageMax 10.
        params.put("pageIndex","1");
        params.put("pageMax","10");

        Log.d("guo..face getFaceList", AsyncHttpClient.getUrlWithQueryString(true, url,params));
        client.get(url, params, handler); 
	}
	
	public void modifyFaceName(String uuid,int bellType,String faceToken ,String faceName,Context ctx,JsonHttpResponseHandler handler){
		String url = getFaceAbsoluteUrl("faces/save",bellType);
        url+=getFacePublicParm(uuid);
        RequestParams params = new RequestParams();
        params.put("facetoken",faceToken);
        params.put("facename", faceName);

        Log.d("guo..modifyFaceName ", AsyncHttpClient.getUrlWithQueryString(true, url,params));
        // The ctx parameter is not read here; the config lookup in getFacePublicParm uses the
        // stored context.
        client.get(url, params, handler); 
	}
	
	public void deleteFace(String uuid,int bellType,String faceToken ,Context ctx,JsonHttpResponseHandler handler){
		String url = getFaceAbsoluteUrl("faces/delete",bellType);
        url+=getFacePublicParm(uuid);
        RequestParams params = new RequestParams();
        params.put("facetoken",faceToken);

        Log.d("guo..face deleteFace ", AsyncHttpClient.getUrlWithQueryString(true, url,params));
        client.get(url, params, handler);
	}

    /**
     * Splits on '&', sorts the pieces ignoring case and rejoins them, so "b=2&A=1" becomes
     * "A=1&b=2". The trailing '&' is removed at the end; an empty input yields an empty string.
     */
    private String sortParams(String params) {
        List<String> paramList = Arrays.asList(params.split("&"));
        Collections.sort(paramList,String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = paramList.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next()+"&");
        }
        return sb.deleteCharAt(sb.length()-1).toString();
    }
	
	private  String getFaceAbsoluteUrl(String relativeUrl,int bellType) {
		// bellType 0 or 4 selects the CN host. Every other value, such as 2, selects the US host.
		// Either way the result is base + "/apih5/" + relativeUrl.
		if(bellType==0||bellType==4){
			return BASE_URL_CN+"/apih5/"+ relativeUrl;
		}

		return BASE_URL_US+"/apih5/" + relativeUrl;
	}



}
