/*
 * Wraps the payment HTTP calls and turns each response into a Message posted to the caller's
 * Handler, so results reach the caller through handleMessage rather than return values. The what
 * codes are -1 for an error with key msg, 1 for the service list, 2 for an order, 3 for a PaySign,
 * 4 for the verify string, 5 for a WeixinOrder and 6 for order history. The success callbacks
 * treat code 0 as success and any other code as an error carrying the server's msg. org.json's
 * optInt gives 0 when code is missing, so such a reply counts as success.
 */
package com.service.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sylato.bean.json.SImCardPackages;
import cn.sylato.util.SharedPreferencesMaganger;

import com.google.gson.Gson;
import com.http.PayHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.order.Order;
import com.service.pay.json.order.OrderList;
import com.service.pay.json.product.ServiceList;
import com.service.pay.json.product.ServiceListResult;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayUtil {
   private Context context;
   private PayHttpClient httpService;
   private static PayUtil payUtil;
   
   /**
    * getInstance is not synchronized and keeps the first context it sees; contexts passed on later
    * calls are ignored here.
    */
   public static PayUtil getInstance(Context context){
	   if(payUtil==null){
		   payUtil  = new PayUtil(context);
	   }
	   return payUtil;
   }
   
   public PayUtil(Context context){
	  this.context = context;
	  // httpService is PayHttpClient's shared instance; only getPayHistory builds its own client.
	  httpService = PayHttpClient.getInstance();
   }
   
   /**
    * Delegates directly to the shared PayHttpClient.
    */
   public String getPayPalUrl(String trade_no,String alias){
	   return httpService.getPayPalUrl(trade_no, alias);
   }
   
   public void getServiceList(Context context,final Handler handler){
	   // The request body carries the stored device UUID with iap set to false.
	   final ServiceList serviceList = new ServiceList();
	   serviceList.setUuid(SharedPreferencesMaganger.getUUID(context));
	   serviceList.setIap(false);
	   // The response body is parsed by hand here. A parse exception is only printed, so handler
	   // receives no message in that case.
	   httpService.getServiceList(context, new AsyncHttpResponseHandler(){
		   @Override
		   public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			   try {
				   String strResult = new String(responseBody);
				   JSONObject jsonObject = new JSONObject(strResult);
				   int result = jsonObject.optInt("code");
				   Log.d("guo..", "getServiceList response:"+strResult+"..code="+result);
				   if(result!=0){
					   showFailMsg(jsonObject.optString("msg"), handler);
				   }else {
					   parseServiceListJson(strResult,handler);
				   }
			   }catch (Exception e){
				   e.printStackTrace();
			   }


			   super.onSuccess(statusCode, headers, responseBody);
		   }

		   @Override
		   public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			   // A failure posts what=-1 with the throwable's message, which may be null.
			   showFailMsg(error.getMessage(), handler);
			   Log.d("guo..","fail="+error.getMessage()+"."+statusCode);
			   super.onFailure(statusCode, headers, responseBody, error);
		   }
	   },serviceList);
	   
   }
   
   public void add4GOrder(Context context,int service,String plan,String sp_id,String uid,final Handler handler){
	  Order order = new Order();
	  order.setSp_id(sp_id);
	  order.setUid(uid);
	  order.setUuid(SharedPreferencesMaganger.getUUID(context));
	  order.setService(service);
	  // Unlike addOrder, this order also carries planId.
	  order.setPlanId(plan);
	  order.setIap(false);
	  // A success posts what=2 with a SImCardPackages.Order.Resp. onFailure only calls super, so
	  // handler gets nothing on a network failure.
	  httpService.addOrder(context, new JsonHttpResponseHandler(){
		   public void onSuccess(JSONObject response) {
			   int result = response.optInt("code");
			   // The whole reply text, not a sub-object, is passed to the parser.
			   String msg = response.toString();
			   Log.d("guo..", "add4GOrder response:"+msg+"..code="+result);
			   if(result!=0){
				   showFailMsg(response.optString("msg"), handler);
			   }else {
				   parse4GOrderDetailsJson(msg,handler);
			   }
			   super.onSuccess(response);
		   }
		   public void onFailure(Throwable e, JSONObject errorResponse) {
			   super.onFailure(e, errorResponse);
		   }
	   }, order);
   }
   
   public void addOrder(Context context,int service,String sp_id,String uid,final Handler handler){
	   Order order = new Order();
	   order.setSp_id(sp_id);
	   order.setUid(uid);
	   order.setUuid(SharedPreferencesMaganger.getUUID(context));
	   order.setService(service);
	   order.setIap(false);
	 
	   // Follows the same flow as add4GOrder but deserializes the reply into Order. Both post
	   // what=2 under key order, so the receiver must know which call it made.
	   httpService.addOrder(context, new JsonHttpResponseHandler(){
		   public void onSuccess(JSONObject response) {
			   int result = response.optInt("code");
			   String msg = response.toString();
			   Log.d("guo..", "addOrder response:"+msg+"..code="+result);
			   if(result!=0){
				   showFailMsg(response.optString("msg"), handler);
			   }else {
				   parseOrderDetailsJson(msg,handler);
			   }
			   super.onSuccess(response);
		   }
		   public void onFailure(Throwable e, JSONObject errorResponse) {
			   super.onFailure(e, errorResponse);
		   }
	   }, order);
   }
   
   public void signOrder(Context context,final int payWay,String trade_no,final Handler handler){
	   PaySign paySign = new PaySign();
	   paySign.setPay_way(payWay);
	   paySign.setTrade_no(trade_no);
	   paySign.setUuid(SharedPreferencesMaganger.getUUID(context));
	   
	   httpService.signOrder(context, new JsonHttpResponseHandler(){
		   
		   public void onSuccess(JSONObject response) {
			   int result = response.optInt("code");
			   String msg = response.toString();
			   Log.d("guo..", "signOrder response:"+msg);
			   if(result!=0){
				   showFailMsg(response.optString("msg"), handler);
			   }else {
				   // payWay 1 yields a PaySign (what=3); any other value yields a WeixinOrder
				   // (what=5). Both use key sign, so the receiver tells them apart by what.
				   if(payWay==1){
					   parseSignJsonGetOrderInfo(msg,handler);
				   }else {
					   parseWXSignJsonGetOrderInfo(msg,handler);
				   }
		       }
			   super.onSuccess(response);
		   }
		   public void onFailure(Throwable e, JSONObject errorResponse) {
			   super.onFailure(e, errorResponse);
			   // super runs first, then what=-1 is posted with the throwable's message.
			   showFailMsg(e.getMessage(), handler);
			   Log.d("guo..", "signOrder fail="+e.getMessage());
		   }
	   }, paySign);
   }
   
   public void verifyOrder(PayloadResult payload,final Handler handler){
	   // Uses the context stored at construction, not a parameter. Success posts what=4 with the
	   // raw reply text, and server errors post what=-1. A network failure posts what=4 with the
	   // string fail, so the receiver must check for that value.
	   httpService.verifyOrder(context, new JsonHttpResponseHandler(){
		   public void onSuccess(JSONObject response) {
			   String result = response.toString();
			   int code = response.optInt("code");
			   if(code!=0){
				   showFailMsg(response.optString("msg"), handler);
			   }else {
				   Log.d("guo..verifyOrder", "result="+result);
			       parseVerifyOrder(result,handler);
		       }
			   
			   super.onSuccess(response);
		   }
		   public void onFailure(Throwable e, JSONObject errorResponse) {
			   super.onFailure(e, errorResponse);
			    parseVerifyOrder("fail",handler);
			    Log.d("guo.. verifyOrder", "fail="+errorResponse.toString());
		   }
	   }, payload);
   }
   
   
   public void wxOrderInfo(String udid,int user_order,final Handler handler){
	   WeixinOrder weixinOrder = new WeixinOrder();
	   weixinOrder.setToken(udid);
	   weixinOrder.setOrder_id(user_order);
	   // On success this only logs; handler gets a message (what=-1) only on failure.
	   httpService.wxpayOrderCheck(context,new JsonHttpResponseHandler(){
		   public void onSuccess(JSONObject response){
			   Log.d("guo..", "wxOrderInfo response ="+response.toString());
			   super.onSuccess(response);
		   }
		   
		   public void onFailure(Throwable e, JSONObject errorResponse) {
			   super.onFailure(e, errorResponse);
			   showFailMsg(e.getMessage(), handler);
			   Log.d("guo..signWxOrder", "fail="+e.getMessage());
		   }
	   }, weixinOrder);
   }
   
   public void getPayHistory(Context context,String alias,final Handler handler){
	   Order order = new Order();
	   order.setUuid(SharedPreferencesMaganger.getUUID(context));
	   order.setUid(alias);
	   // service is fixed to 1, and the alias goes into uid.
	   order.setService(1);
	   
	   // Uses a fresh PayHttpClient, not the shared httpService.
	   PayHttpClient httpService =new PayHttpClient();
	   httpService.getOrderHistory(context, new JsonHttpResponseHandler(){
		  public void onSuccess(JSONObject response){
			   String result = response.toString();
			   int code = response.optInt("code");
			   Log.d("guo..", "getPayHistory response ="+result);
			   if(code!=0){
				   showFailMsg(response.optString("msg"), handler);
			   }else {
				   parseOrderHistoryJson(result,handler);
			   }
			   
			   super.onSuccess(response);
		   }
		   
		   public void onFailure(Throwable e, JSONObject errorResponse) {
			   super.onFailure(e, errorResponse);
			   Log.d("guo..signWxOrder", "fail="+e.toString());
		   }
	   }, order);
   }
   
   /**
    * Gson maps the whole reply onto ServiceListResult, which goes into the bundle as a
    * Serializable under key serviceList with what=1.
    */
   private void parseServiceListJson(String serviceListJson,	Handler handler){
	   Gson gson = new Gson();
	   ServiceListResult serviceListResult=gson.fromJson(serviceListJson, ServiceListResult.class);
	   Log.d("guo..", "parseServiceListJson result ="+serviceListResult);
	   Message msg = new Message();
	
	   Bundle bundle = new Bundle();
	   bundle.putSerializable("serviceList",serviceListResult);
	   msg.setData(bundle);
	   msg.what=1;
	   handler.sendMessage(msg);
   }
   
   private void parse4GOrderDetailsJson(String orderJson,Handler handler){
	   Gson gson = new Gson();
	   // Deserializes the whole reply text into SImCardPackages.Order.Resp.
	   SImCardPackages.Order.Resp order=gson.fromJson(orderJson, SImCardPackages.Order.Resp.class);
	   Message msg = new Message();
	   
	   Bundle bundle = new Bundle();
	   bundle.putSerializable("order",order);
	   msg.setData(bundle);
	   msg.what=2;
	   handler.sendMessage(msg);
   }
   
   private void parseOrderDetailsJson(String orderJson,Handler handler){
	   Gson gson = new Gson();
	   Order order=gson.fromJson(orderJson, Order.class);
	   Message msg = new Message();
	   
	   Bundle bundle = new Bundle();
	   bundle.putSerializable("order",order);
	   msg.setData(bundle);
	   msg.what=2;
	   handler.sendMessage(msg);
   }
   
   private void parseSignJsonGetOrderInfo(String signJsonString,Handler handler) {
	   Gson gson = new Gson();
	   // The parsed PaySign is posted under key sign with what=3.
	   PaySign paySign=gson.fromJson(signJsonString, PaySign.class);
	   Message msg = new Message();
	   
	   Bundle bundle = new Bundle();
	   bundle.putSerializable("sign",paySign);
	   msg.setData(bundle);
	   msg.what=3;
	   handler.sendMessage(msg);
   }
   
   /**
    * Carries a plain string rather than a parsed object: either the reply JSON text or fail.
    */
   private void parseVerifyOrder(String verify,Handler handler){
	   Message msg = new Message();
	   Bundle bundle = new Bundle();
	   bundle.putString("verify",verify);
	   msg.setData(bundle);
	   msg.what=4;
	   handler.sendMessage(msg);
   }
   
   private void parseWXSignJsonGetOrderInfo(String orderJsonString,Handler handler) {
	   Gson gson = new Gson();
	   WeixinOrder wxorder=gson.fromJson(orderJsonString, WeixinOrder.class);
	   Message msg = new Message();
	   Bundle bundle = new Bundle();
	   bundle.putSerializable("sign",wxorder);
	   msg.setData(bundle);
	   msg.what=5;
	   handler.sendMessage(msg);
   }
   
   /**
    * Maps the history reply onto OrderList and posts it under key history with what=6.
    */
   private void parseOrderHistoryJson(String historyJsonString,Handler handler){
	   Gson gson = new Gson();
	   OrderList orderList=gson.fromJson(historyJsonString, OrderList.class);
	   Message msg = new Message();
	   Bundle bundle = new Bundle();
	   bundle.putSerializable("history",orderList);
	   msg.setData(bundle);
	   msg.what=6;
	   handler.sendMessage(msg);
   }
   
   /**
    * This is the error path shared by all requests: what=-1 with the text under key msg. The text
    * is empty when the server sends no msg, since optString then returns an empty string.
    */
   private void showFailMsg(String msg,Handler handler){
	   Message message = new Message();
	   Bundle bundle = new Bundle();
	   bundle.putString("msg",msg);
	   message.setData(bundle);
	   message.what=-1;
	   handler.sendMessage(message);
   }
   
}
