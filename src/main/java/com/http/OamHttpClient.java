/*
 * Serializes an OamBindInfoBean with Gson to UTF-8 JSON and posts it asynchronously to BASE_URL
 * plus "oam/bind_info". The caller's handler receives the outcome. getInstance creates one shared
 * client on first use, and the constructor sets up its AsyncHttpClient with NewApiHttpClient's
 * scheme registry and a 10-second timeout.
 */
package com.http;

import android.content.Context;

import cn.sylato.bean.json.OamBindInfoBean;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

/**
 * Reports device setup failures to the operations server as JSON.
 */
public class OamHttpClient {
	/**
	 * Read from the "camera.server.url" system property once, at class load. The field is public
	 * and not final, so assigning it changes every later request. The path is appended with no
	 * separator, so the value must end with "/".
	 */
	public static String BASE_URL = System.getProperty("camera.server.url", "https://oam.service.example/api/");
	private static OamHttpClient httpClient;
	private AsyncHttpClient client;

	public static OamHttpClient getInstance() {
		if (httpClient == null) {
			httpClient = new OamHttpClient();
		}
		return httpClient;
	}

	public OamHttpClient() {
		client = new AsyncHttpClient(NewApiHttpClient.getSchemeRegistry());
		client.setTimeout(10000);
	}

	/**
	 * Posts with the given Context. The request runs asynchronously, so this returns before any
	 * reply.
	 */
	public void bindInfo(Context context, OamBindInfoBean bean, AsyncHttpResponseHandler handler) {
		try {
			ByteArrayEntity entity = new ByteArrayEntity(new Gson().toJson(bean).getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
			client.post(context, BASE_URL + "oam/bind_info", entity, "application/json", handler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
