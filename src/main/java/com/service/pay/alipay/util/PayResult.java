package com.service.pay.alipay.util;

import java.util.Map;

/**
 * An Alipay pay result as the payment SDK returns it: a map with "resultStatus" (9000 paid, 6001
 * cancelled, anything else failed) and "result".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
