/*
 * Sends signed JSON requests to a backend through one shared AsyncHttpClient, and downloads files
 * and images over GET. Each API method turns a bean into JSON with Gson and hands that string to
 * addCommonParams. That method signs it with HMAC-SHA1 and sets the LITE-SIGN and LITE-KEY headers
 * on the shared client. The method then posts the same JSON to a path resolved by getAbsoluteUrl.
 * The headers are client-wide state, so they stay on every later request, downloads included,
 * until the next signed call replaces them. Results reach the caller's handler asynchronously.
 */
package com.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.json.APPInfoBean;
import cn.sylato.bean.json.CalendarJsonBean;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.CheckVerJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.NoticeBean;
import cn.sylato.bean.json.SImCardPackages;
import cn.sylato.bean.json.ServiceDeviceBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.bean.json.ShareTagAddJsonBean;
import cn.sylato.bean.json.ShareTagJsonBean;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

public class LiteHttpClient {
    /**
     * Shared by all requests, so headers added here and the timeout set in the constructor apply
     * to every call.
     */
    private AsyncHttpClient client;
    /**
     * Created on the first getInstance call; the constructor is public, so other instances with
     * their own header state can also exist.
     */
    public static LiteHttpClient httpClient;
    /**
     * Used only as the HMAC key in addCommonParams; it is never sent itself.
     */
    private String secert = "xxxxxxxxxxxxxx";//签名用的密钥
    /**
     * Sent unchanged as the LITE-KEY header on every signed request.
     */
    private String key = "xxxxxxxxx";//请求头LITE-KEY的值
    public static int Success;
    public static int Fail;
    /**
     * Used by downloadFile; onSuccess receives the raw response bytes after the file write has
     * been tried.
     */
    public interface OnDownloadResultCB{
        void onStart();
        void onSuccess(int statusCode, Header[] headers, byte[] bytes);
        void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable);
    }
    /**
     * Used by downloadImg; onSuccess receives the decoded Bitmap, or null when nothing could be
     * decoded.
     */
    public interface OnDownloadImageResultCB{
        void onStart();
        void onSuccess(int statusCode, Bitmap bitmap);
        void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable);
    }
    /**
     * Returns the same instance on every call after the first.
     */
    public static LiteHttpClient getInstance(){
        if(httpClient ==null){
            httpClient = new LiteHttpClient();
        }
        return httpClient;
    }
    public LiteHttpClient(){
        // 10000 ms gives each request a 10-second limit.
        client = new AsyncHttpClient(NewApiHttpClient.getSchemeRegistry());	
        client.setTimeout(10000);
    }
    /**
     * Uses a fresh Gson each call; a null argument serializes to the text null.
     */
    public String BeanToJson(Object clazz){
        Gson gson = new Gson();
        String json = gson.toJson(clazz);
        return json;
    }
    /**
     * UTF-8 is always available on the platform, so the catch is not expected to run and leave the
     * entity null.
     */
    private ByteArrayEntity getBodyTextAsJSON(String str){
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(str.getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }
    /**
     * The signature covers exactly the string passed in. Each caller serializes its bean again for
     * the body, and this relies on Gson giving the same text for an unchanged bean. Because
     * addHeader replaces an earlier value of the same name, each call overwrites the previous
     * signature.
     */
    private void addCommonParams(String body) {
        StringBuilder str = new StringBuilder();
        str.append(body);		
        String strSign = Encryption.Hmac(str.toString(),secert);
        Log.d("guo..addCommonParams", "加密字符= " + str.toString()+",结果 ="+strSign);
        client.addHeader("LITE-SIGN", strSign);
        client.addHeader("LITE-KEY", key);
    }
    //开启本地连接服务请求
    public void getServiceDevice(Context ctx,ServiceDeviceBean bean, AsyncHttpResponseHandler handler) {
        // Signing must happen before post, because the headers are taken from the client when the
        // request is built.
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/local_list"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
        Log.d("guo..", "getServiceDevice json:"+getAbsoluteUrl("device/local_list")+BeanToJson(bean));
    }
    //推送通知设置
    public void noticeTypeSetting(Context ctx,NoticeBean bean, AsyncHttpResponseHandler handler) {
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/notice-setting"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
        Log.d("guo..", "noticeTypeSetting json:"+getAbsoluteUrl("device/notice-setting")+BeanToJson(bean));
    }

    /**
     * The URL is used as given, not resolved with getAbsoluteUrl, and it still carries whatever
     * LITE headers were set last.
     */
    public void downloadImg(String url, final OnDownloadImageResultCB onDownloadResultCB) {
        AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                onDownloadResultCB.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                Bitmap bitmap = null;
                byte[] bt = null;
                // Only status 200 produces bytes; any other success status, such as 206, reaches
                // the callback with a null bitmap.
                if (statusCode == 200) {
                    ByteArrayOutputStream swapStream = null;
                    try {
                        // If binaryData is null, write throws and the catch handles it. The stream
                        // is then still empty, bt becomes a zero-length array, and decodeByteArray
                        // returns null for it.
                        swapStream = new ByteArrayOutputStream();
                        swapStream.write(binaryData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally{
                        if(swapStream!=null){
                            try {
                                swapStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    bt = swapStream.toByteArray();
                }
                if(bt!=null){
                    //byte to bitmap
                    bitmap = BitmapFactory.decodeByteArray(bt,0,bt.length);
                    onDownloadResultCB.onSuccess(statusCode,bitmap);
                }else{
                    onDownloadResultCB.onSuccess(statusCode,null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                onDownloadResultCB.onFailure(statusCode, headers, binaryData, error);
            }
        };
        client.get(url, handler);
    }

    /**
     * On status 200 the body replaces the contents of destFile. onSuccess is called for every
     * success status, even when the write failed.
     */
    public void downloadFile(final File destFile, String url, final OnDownloadResultCB onDownloadResultCB) {
        AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                onDownloadResultCB.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

                if (statusCode == 200) {
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(destFile);
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        bufferedOutputStream.write(binaryData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally{
                        // Closing the buffered stream flushes it and closes the underlying file
                        // stream, so the second close has nothing left to do.
                        if(bufferedOutputStream!=null){
                            try {
                                bufferedOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if(fileOutputStream!=null){
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Runs after the write attempt, so a listener that reads destFile sees it already
                // written on status 200.
                onDownloadResultCB.onSuccess(statusCode, headers, binaryData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                onDownloadResultCB.onFailure(statusCode, headers, binaryData, error);
            }
        };
        client.get(url, handler);
    }
    /**
     * Leaves all handling of the bytes to the given handler and writes no file.
     */
    public void downloadFile(String url, AsyncHttpResponseHandler handler) {

        client.get(url, handler);
    }
    //共享标签-添加 OR 修改
    public void addUpdateShareTag(Context ctx,ShareTagAddJsonBean bean, AsyncHttpResponseHandler handler) {
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device_tag/update"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
        Log.d("guo..", "addUpdateShareTag json:"+getAbsoluteUrl("device_tag/update")+BeanToJson(bean));
    }
    //共享标签-列表
    public void getShareTagList(Context ctx,ShareTagJsonBean bean, AsyncHttpResponseHandler handler) {
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device_tag/list"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
        Log.d("guo..", "getShareTagList json:"+getAbsoluteUrl("device_tag/list")+BeanToJson(bean));
    }
    //设备-编辑
    public void updateDevice(Context ctx,DeviceEditBean bean, AsyncHttpResponseHandler handler) {
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/update"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
        Log.d("guo..", "updateDevice json:"+getAbsoluteUrl("device/update")+BeanToJson(bean));

    }
    /**
     * Builds the URL from BASE_URL directly, so isUseTestServer has no effect here.
     */
    public void getZoneId(Context ctx,String cc, AsyncHttpResponseHandler handler) {
        Log.d("guo..", "getZoneId json:"+NewApiHttpClient.BASE_URL+"query-zid?cc="+cc);
        // A GET has no body, so the signature is computed over an empty string.
        addCommonParams("");
        client.get(ctx, NewApiHttpClient.BASE_URL+"query-zid?cc="+cc, handler);
    }

	public void getCalendarEvent(Context ctx,CalendarJsonBean bean, AsyncHttpResponseHandler handler) {
	}
    
    //判断客户端版本是否有更新
    public void getAppInfo(Context ctx,boolean ischeck,APPInfoBean bean, AsyncHttpResponseHandler handler) {
        String json = BeanToJson(bean);
        // The json signed here and the body posted below are the same string, so the signature
        // matches the body exactly.
        addCommonParams(json);
        if(ischeck){
            Log.d("guo..", "getAppInfo json:"+getAbsoluteUrl("client/update")+json);
            client.post(ctx, getAbsoluteUrl("client/update"), getBodyTextAsJSON(json), "application/json", handler);
        }else {
            Log.d("guo..", "getAppInfo json:"+getAbsoluteUrl("client/info")+json);
            client.post(ctx, getAbsoluteUrl("client/info"), getBodyTextAsJSON(json), "application/json", handler);
        }

    }
    
    //流量卡套餐列表
    public void query4GPackges(Context ctx,SImCardPackages bean, AsyncHttpResponseHandler handler) {
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/card-packages"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
        Log.d("guo..", "query4GPackges json:"+getAbsoluteUrl("device/card-packages")+BeanToJson(bean));
    }
    
    //流量卡查询详情
    public void query4GCard(Context ctx,Card4GInfo bean, AsyncHttpResponseHandler handler) {
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/card-info"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
        Log.d("guo..", "query4GCard json:"+getAbsoluteUrl("device/card-info")+BeanToJson(bean));
    }
    
    //设备固件版本查询
    public void checkVersion(Context ctx,CheckVerJsonBean bean, AsyncHttpResponseHandler handler) {
        String json = BeanToJson(bean);
        Log.d("guo..", "checkVersion json:"+getAbsoluteUrl("device/firmware")+json);
        // Signs the json computed above, while the body is serialized again from the same bean.
        addCommonParams(json);
        client.post(ctx, getAbsoluteUrl("device/firmware"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
    }
    
    //批量获取设备状态
    public void getDeviceStatus(Context ctx,DeviceListJsonBean bean, AsyncHttpResponseHandler handler) {
        String json = BeanToJson(bean);
        addCommonParams(json);
        // The log tag reads addDevice even though the request goes to device/status.
        Log.d("guo..", "addDevice json:"+getAbsoluteUrl("device/status")+json);
        client.post(ctx, getAbsoluteUrl("device/status"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
    }
    
    //设备-添加
    public void addDevice(Context ctx, DeviceAddBean bean, AsyncHttpResponseHandler handler) {
        String json = BeanToJson(bean);
        addCommonParams(json);
        Log.d("guo..", "addDevice json:"+getAbsoluteUrl("device/add")+json);
        client.post(ctx, getAbsoluteUrl("device/add"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
    }
    
    //设备-删除
    public void deleteDevice(Context ctx, DeviceAddBean bean, JsonHttpResponseHandler handler) {
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/delete"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);

        Log.d("guo..deleteDevice",BeanToJson(bean));
    }
    //获取云存录像列表
    public void getCloudSaveList(Context ctx, CloudSaveListJsonBean.CloudList bean, AsyncHttpResponseHandler handler) {
        Log.d("guo..", "getCloudSaveList json:"+getAbsoluteUrl("device/cloud")+BeanToJson(bean));
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/cloud"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
    }
    public void getDevcieServiceList(Context ctx, DeviceServiceJsonBean bean, AsyncHttpResponseHandler handler) {
        // The log text names getCloudSaveList, but the request goes to device/service.
        Log.d("guo..", "getCloudSaveList json:"+getAbsoluteUrl("device/service")+BeanToJson(bean));
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/service"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
    }
    //获取设备共享用户列表
    public void getShareDeviceUser(Context ctx, ShareJsonBean bean, AsyncHttpResponseHandler handler) {
        // The log text names getCloudSaveList, but the request goes to device/shares.
        Log.d("guo..", "getCloudSaveList json:"+getAbsoluteUrl("device/shares")+BeanToJson(bean));
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/shares"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
    }
    //云存储 -删除一条云存录像
    public void deleteCloud(Context ctx, CloudSaveListJsonBean.DeleteCloud bean, AsyncHttpResponseHandler handler) {
        // Logs the body before signing; the second log after post also shows the resolved URL.
        Log.d("guo..", "deleteCloud json:"+BeanToJson(bean));
        addCommonParams(BeanToJson(bean));
        client.post(ctx, getAbsoluteUrl("device/delete-cloud"), getBodyTextAsJSON(BeanToJson(bean)), "application/json", handler);
        Log.d("guo..", "deleteCloud json:"+getAbsoluteUrl("device/delete-cloud")+BeanToJson(bean));
    }
    /**
     * Reads UbiaApplication.isUseTestServer on every call, so changing it affects the next
     * request. For example, with the flag true, device/add becomes BASE_URL_TEST followed by
     * device/add.
     */
    private String getAbsoluteUrl(String relativeUrl) {
        if(UbiaApplication.isUseTestServer) {
            return NewApiHttpClient.BASE_URL_TEST +relativeUrl;
        }
        else{
            return NewApiHttpClient.BASE_URL + relativeUrl;
        }
    }

}
