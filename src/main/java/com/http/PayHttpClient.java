/*
 * Each public request method names a server path and hands its bean to post. post picks the base
 * URL at call time, serializes the bean with Gson as UTF-8 JSON, and posts it asynchronously. The
 * caller's handler is the only receiver of the reply. getInstance returns one shared client,
 * created on first call. getPayPalUrl only builds a URL and sends nothing.
 */
package com.http;

import android.content.Context;

import cn.sylato.UbiaApplication;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.order.Order;
import com.service.pay.json.product.ServiceList;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

/**
 * Client of the pay server: service list, orders, signatures, verification and history. Each
 * request posts its bean as JSON to NewApiHttpClient.BASE_URL_PAY (BASE_URL_PAY_HTTP without
 * HTTPS); whether an order is paid is the server's answer.
 */
public class PayHttpClient {
	private static PayHttpClient httpClient;
	private AsyncHttpClient client;

	/**
	 * Created on the first call and reused after that, so every request shares the timeout and
	 * scheme registry set in the constructor.
	 */
	public static PayHttpClient getInstance() {
		if (httpClient == null) {
			httpClient = new PayHttpClient();
		}
		return httpClient;
	}

	public PayHttpClient() {
		client = new AsyncHttpClient(NewApiHttpClient.getSchemeRegistry());
		// The timeout is 10000 ms, i.e. 10 seconds.
		client.setTimeout(10000);
	}

	/**
	 * The PayPal page for one order, opened in the browser.
	 */
	public String getPayPalUrl(String token, String tradeNo) {
		// UbiaApplication.isHttps is read on every call, so changing it affects URLs built
		// afterwards.
		String page = UbiaApplication.isHttps ? NewApiHttpClient.PAYPAL_URL : NewApiHttpClient.PAYPAL_URL_HTTP;
		// Both values are appended as given. For example, token "abc" and tradeNo "42" give the
		// page followed by "?token=abc&trade_no=42".
		return page + "?token=" + token + "&trade_no=" + tradeNo;
	}

	public void getServiceList(Context context, AsyncHttpResponseHandler handler, ServiceList serviceList) {
		post(context, "service/list", serviceList, handler);
	}

	public void addOrder(Context context, AsyncHttpResponseHandler handler, Order order) {
		post(context, "order/add", order, handler);
	}

	public void signOrder(Context context, AsyncHttpResponseHandler handler, PaySign paySign) {
		post(context, "order/sign", paySign, handler);
	}

	public void verifyOrder(Context context, AsyncHttpResponseHandler handler, PayloadResult payload) {
		post(context, "order/verify", payload, handler);
	}

	public void wxpayOrderCheck(Context context, AsyncHttpResponseHandler handler, WeixinOrder weixinOrder) {
		post(context, "order/wx_check", weixinOrder, handler);
	}

	public void getOrderHistory(Context context, AsyncHttpResponseHandler handler, Order order) {
		post(context, "order/history", order, handler);
	}

	/**
	 * Shared by every request method, so they all use the same JSON encoding, content type and
	 * handler behaviour.
	 */
	private void post(Context context, String path, Object bean, AsyncHttpResponseHandler handler) {
		// Chosen per request, so a request sent after isHttps changes goes to the other base. The
		// path is appended directly, e.g. base + "order/add".
		String base = UbiaApplication.isHttps ? NewApiHttpClient.BASE_URL_PAY : NewApiHttpClient.BASE_URL_PAY_HTTP;
		try {
			ByteArrayEntity entity = new ByteArrayEntity(new Gson().toJson(bean).getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
			client.post(context, base + path, entity, "application/json", handler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
