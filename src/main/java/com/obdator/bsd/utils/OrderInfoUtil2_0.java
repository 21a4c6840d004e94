/*
 * Builds the parameters of an Alipay app-pay order and turns them into a URL-encoded query string.
 * buildOrderParamMap fills the map and buildOrderParam gives the order text. getSign gives the
 * "sign=" part, made from the same map with an RSA private key.
 */
package com.obdator.bsd.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Order text of the Alipay app payment: the public request parameters, their URL-encoded form and
 * the RSA signature over them sorted by name.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // out_trade_no is the current time in milliseconds, so two orders built in the same
        // millisecond share it.
        params.put("biz_content", "{\"out_trade_no\":\"" + System.currentTimeMillis() + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The timestamp holds a space and colons; encode later turns the space into '+' and each
        // ':' into %3A.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * key=value pairs with URL-encoded values, joined by '&'.
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> pairs = new ArrayList<>();
        // Pairs follow the HashMap's iteration order, not a sorted one; only the signed text is
        // sorted.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pairs.add(entry.getKey() + "=" + encode(entry.getValue()));
        }
        return join(pairs);
    }

    /**
     * "sign=" and the URL-encoded Base64 signature of the sorted, unencoded pairs (SHA256withRSA
     * for RSA2, SHA1withRSA otherwise) made with the PKCS#8 private key in Base64.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Sorting the names gives the same signed text whatever the map's order, e.g.
        // app_id=…&biz_content=…&charset=….
        Collections.sort(keys);
        List<String> pairs = new ArrayList<>();
        for (String key : keys) {
            pairs.add(key + "=" + map.get(key));
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(join(pairs).getBytes("UTF-8"));
            // The Base64 signature can contain '+', '/' and '=', which encode turns into %2B, %2F
            // and %3D.
            return "sign=" + encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a key that is not valid Base64 PKCS#8, gives a bare "sign=" and
            // only prints the error.
            return "sign=";
        }
    }

    private static String join(List<String> pairs) {
        StringBuilder sb = new StringBuilder();
        for (String pair : pairs) {
            // '&' goes only between pairs: ["a=1","b=2"] gives "a=1&b=2", and an empty list gives
            // "".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
