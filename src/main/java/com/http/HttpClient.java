package com.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Client of the older token API of the camera backend. A request carries the account's token and
 * an HMAC-SHA1 signature of its query made with the token secret.
 */
public class HttpClient {
	public static String BASE_URL = System.getProperty("camera.server.url", "https://api.service.example/");
	public static String BASE_4G_URL = System.getProperty("camera.server.url", "http://fw4g.service.example");
	private static HttpClient httpClient;
	private AsyncHttpClient client;
	private String token;
	private String tokenSecret;

	public static HttpClient getInstance() {
		if (httpClient == null) {
			httpClient = new HttpClient("", "");
		}
		return httpClient;
	}

	public HttpClient(String token, String tokenSecret) {
		this.token = token == null ? "" : token;
		this.tokenSecret = tokenSecret == null ? "" : tokenSecret;
		client = new AsyncHttpClient(NewApiHttpClient.getSchemeRegistry());
		client.setTimeout(10000);
	}

	/**
	 * Base of the 4G module firmware query; callers append "/interface.php?...".
	 */
	public String getBase4GUrl() {
		return BASE_4G_URL;
	}

	/**
	 * Binds a camera to the account: GET interface.php with the device fields, Token and Hmac.
	 */
	public void addDeviceNew(String account, String uid, String name, String viewPassword, String viewAccount,
			String timeZone, String localId, String shareFlag, String shareAccount, String iccid,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("Function", "device_add");
		params.put("Account", account);
		params.put("UID", uid);
		params.put("Name", name);
		params.put("ViewPassword", viewPassword);
		params.put("ViewAccount", viewAccount);
		params.put("TimeZone", timeZone);
		params.put("LocalId", localId);
		params.put("Share", shareFlag);
		params.put("ShareAccount", shareAccount);
		params.put("ICCID", iccid);
		params.put("Token", token);
		params.put("Hmac", Encryption.EnResult(params.toString(), tokenSecret));
		client.get(BASE_URL + "interface.php", params, handler);
	}
}
