/*
 * Stand-in for the app's Alipay wrapper (com.service.pay.alipay.AliPay, which hands the signed
 * order to the Alipay SDK; the SDK is not available here). Written from its callers: pay() reports
 * on the caller's handler, as message 99 with the result text in obj. Nothing is paid: the result
 * is a cancel ("Pay Canceled", no "Success") unless a test's own call to setResultForTest sets
 * another text.
 */
package com.service.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class AliPay {
    public static final int PAY_RESULT = 99;
    private static final String CANCELED = "Pay Canceled";
    private static volatile String result = CANCELED;

    /**
     * For tests only: the text the next payments report; null restores the cancel.
     */
    public static void setResultForTest(String text) {
        result = text == null ? CANCELED : text;
    }

    public void pay(Activity activity, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(PAY_RESULT);
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
