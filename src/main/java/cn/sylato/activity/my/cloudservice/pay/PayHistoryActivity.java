/*
 * Shows the order history of one device uid and lets the user pay an unpaid order by Alipay,
 * WeChat or PayPal. History, signing and verification requests go through PayUtil, and their
 * replies come back as messages on payHandler, chosen by what: 6 history, 3 Alipay signature, 5
 * WeChat order, 4 verification, -1 error and 7 a retry after reconnecting. Tapping an unpaid
 * "Alexa" order on a device whose alexaSupport is 0 remembers the position and reconnects the
 * device. The state callback then posts what 7, which opens the pay dialog. A pay result of 0 for
 * an Alexa order reloads the Alexa id and end time into the device settings.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ServiceHistoryListAdapter;

import com.cysatec.Device;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.PayResultCallBackInterface;
import com.cysatec.interfaceManager.PayResultCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.rey.material.app.BottomSheetDialog;
import com.service.pay.PayType;
import com.service.pay.PayUtil;
import com.service.pay.alipay.AliPay;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.order.OrderList;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayHistoryActivity extends BaseActivity implements DeviceStateCallbackToUiInterface,
        PayResultCallBackInterface, IOCtrlCallBackInterface {

    public ListView historyLv;
    /**
     * Position of the Alexa order waiting for a reconnect; -1 means none, and it is reset after
     * each what 7 message.
     */
    private int index = -1;
    /**
     * Rebuilt from each history message; the click listener, the pay dialog and gotoPay all index
     * it by list position.
     */
    private List<OrderList.DataBean.ListBean> historyList;
    private ServiceHistoryListAdapter adapter;
    private ProgressDialog progressDialog;
    private String uid;
    private Device device;

    /**
     * Set on each tap from the tapped order's subject and read later in payResultCallback to
     * decide whether to reload the Alexa status.
     */
    private boolean isAlexa;

    private BottomSheetDialog bottomPaydDialog;
    /**
     * Defaults to PayPal; initView switches it to Alipay when UbiaUtil.isCN is true, and the
     * dialog rows change it afterwards.
     */
    private PayType payType = PayType.PAYPAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_record);
        historyLv = findViewById(R.id.history_lv);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_cloud_pay_record));
        uid = getIntent().getStringExtra("uid");
        // When the intent carries no uid, onResume fetches no history.
        device = DeviceManagerment.getDevice(uid);
        initView();
        // Registers this activity so connection-state, pay-result and IO-control callbacks from
        // the three managers reach it.
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
        PayResultCallbackInterface_Manager.getInstance().setCallback(this);
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (uid != null) {
            initData(uid);
        }
    }

    private void initData(String uid) {
        getPayHistory(uid);
    }

    private void initView() {
        if (UbiaUtil.isCN(this)){
            payType = PayType.ALIPAY;
        }
        adapter = new ServiceHistoryListAdapter(this);
        historyLv.setAdapter(adapter);
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The status arrives as a string and is parsed; only status 0 reacts to a tap, and
                // taps on other orders are ignored.
                int status = Integer.valueOf(historyList.get(position).getStatus());
                isAlexa = (historyList.get(position).getSubject().equals("Alexa"));
                if (status == 0) {//未支付
                    if (isAlexa) {
                        // With no device for this uid, tapping an Alexa order does nothing.
                        if (device != null) {
                            if (device.deviceInfo.alexaSupport == 0) {//devcie not support alexa
                                // The dialog is not shown here; what 7, posted from
                                // DeviceStateCallbackToUiInterface, opens it for this stored
                                // position.
                                index = position;
                                device.reConnect();
                            } else {
                                showPayDialog(position);
                            }
                        }
                    } else {//云服务
                        showPayDialog(position);
                    }
                }
            }
        });
    }

    private void getPayHistory(String uid) {
        // Every message handled by payHandler closes this dialog first, whatever its what value.
        showWaitDialog();
        PayUtil.getInstance(this).getPayHistory(this, uid, payHandler);
    }

    Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissWaitDialog();
            switch (msg.what) {
                case 3://order signature
                    PaySign paySign = (PaySign) msg.getData().getSerializable("sign");
                    if (paySign != null) {
                        payAli(paySign.getData());
                    }
                    break;
                case 4://order verify
                    String verify = msg.getData().getString("verify");
                    // Any verification text containing "success" counts as paid; anything else
                    // leads to the failure screen.
                    if (verify.contains("success")) {
                        goPayResult(true);
                    } else {
                        goPayResult(false);
                    }
                    break;
                case 6://history success
                    OrderList orderList = (OrderList) msg.getData().getSerializable("history");
                    if (orderList != null) {
                        List<OrderList.DataBean.ListBean> list = orderList.getData().getList();
                        // Rebuilt from each response; an empty result also clears the adapter.
                        historyList = new ArrayList<>();
                        for (OrderList.DataBean.ListBean l : list) {
                            historyList.add(l);
                        }
                        adapter.setData(historyList);
                    }
                    break;
                case -1:
                    String msgS = msg.getData().getString("msg");
                    getHelper().showMessage(msgS);
                    break;
                case 5:
                    WeixinOrder weixinOrder = (WeixinOrder) msg.getData().getSerializable("sign");
                    if (weixinOrder != null) {
                        payWeixin(weixinOrder);
                    }
                    break;
                case 7:
                    // The bounds check keeps a stored position from indexing past a history list
                    // that was reloaded shorter. Resetting index to -1 stops a later state
                    // callback from reopening the dialog without a new tap.
                    if (index >= 0 && historyList != null && index < historyList.size()) {
                        showPayDialog(index);
                    }
                    index = -1;
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * In the CN case the PayPal row is hidden; otherwise the WeChat and Alipay rows are hidden,
     * leaving PayPal as the only choice.
     */
    private void showPayDialog(int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
        if (UbiaUtil.isCN(PayHistoryActivity.this)){
            view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
        }
        bottomPaydDialog = new BottomSheetDialog(this);
        bottomPaydDialog.contentView(view)
                .inDuration(0)
                .outDuration(0)
                .inInterpolator(new BounceInterpolator())
                .outInterpolator(new AnticipateInterpolator())
                .cancelable(true)
                .show();
        TextView payPriceTv = (TextView) view.findViewById(R.id.pay_amount_tv);
        // The price first reflects the payType in force when the dialog opens and is refreshed
        // whenever a row is tapped.
        showPayAmount(payPriceTv,position);
        setPayOnClickListener(view,position,payPriceTv);
    }

    /**
     * PayPal shows amount_usd after "$", and any other type shows amount_cny after "￥"; for
     * example, Alipay with amount_cny 30 shows "￥30".
     */
    private void showPayAmount(TextView payPriceTV, int position) {
        if (payType == PayType.PAYPAL) {
            payPriceTV.setText("$" + String.valueOf(historyList.get(position).getAmount_usd()));
        }else{
            payPriceTV.setText("￥"+ String.valueOf(historyList.get(position).getAmount_cny()));
        }
    }

    /**
     * Each row tap moves the check mark, sets payType and redraws the price. The pay button uses
     * the position captured when the dialog was built.
     */
    private void setPayOnClickListener(final View view ,final int position,final TextView payPriceTv) {
        if (payType == PayType.PAYPAL){
            view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
            showPayAmount(payPriceTv,position);
        }
        view.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new View.OnClickListener() {//Alipay
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                payType = PayType.ALIPAY;
                showPayAmount(payPriceTv,position);
            }
        });
        view.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new View.OnClickListener() {//Weixin
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                payType = PayType.WEIXIN;
                showPayAmount(payPriceTv,position);
            }
        });
        view.findViewById(R.id.cloud_pay_paypal_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
                payType = PayType.PAYPAL;
                showPayAmount(payPriceTv,position);
            }
        });
        view.findViewById(R.id.cloud_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before payment starts, so the wait dialog or browser is not
                // shown under it.
                bottomPaydDialog.dismiss();
                gotoPay(position);
            }
        });
    }

    /**
     * WeChat and Alipay both show a wait dialog and sign the order through PayUtil with type 3 or
     * 1, replying on payHandler. PayPal opens a browser and posts nothing to payHandler.
     */
    private void gotoPay(int position) {
        String tradeNo = historyList.get(position).getTrade_no();
        switch (payType){
            case WEIXIN:
                showWaitDialog();
                signWxOrder(tradeNo);
                break;
            case ALIPAY:
                showWaitDialog();
                signOrder(tradeNo);
                break;
            case PAYPAL:
                showPalPay(tradeNo);
                break;
        }
    }

    private void showPalPay(String tradeNo) {
        // The config "TOKEN" and the trade number are passed to PayUtil to build the PayPal URL,
        // which is opened with ACTION_VIEW.
        String token = getHelper().getConfig("TOKEN");
        PayUtil payUtil = PayUtil.getInstance(this);
        String payPalUrl = payUtil.getPayPalUrl(token, tradeNo);
        Uri uri = Uri.parse(payPalUrl);
        Log.d("guo..paypal" , uri.toString());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    private void signWxOrder(String tradeNo) {
        PayUtil.getInstance(this).signOrder(this,3,tradeNo,payHandler);
    }

    private void signOrder(String tradeNo) {
        PayUtil.getInstance(this).signOrder(this,1,tradeNo,payHandler);
    }

    private void payWeixin(WeixinOrder weixinOrder) {

    }

    private void verifyOrder(PayloadResult payloadResult) {
        PayUtil.getInstance(this).verifyOrder(payloadResult, payHandler);
    }

    /**
     * This activity finishes after starting the result screen, and PayFailedActivity reports -1
     * when it is created.
     */
    private void goPayResult(boolean success) {
        Intent intent = new Intent();
        if (success) {
            intent.setClass(this, PaySuccessActivity.class);
        } else {
            intent.setClass(this, PayFailedActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void payAli(String info) {
        Log.d("guo..orderInfo", "orderInfo=" + info);
        AliPay aliPay = new AliPay();
        // The Alipay result arrives on alipayHandler rather than payHandler.
        aliPay.pay(this, info,alipayHandler);
    }

    private Handler alipayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 99 is handled; its obj must be a String, and a result containing "Success"
            // with a capital S opens the success screen.
            if (msg.what == 99) {
                String payResultMsg = (String) msg.obj;
                if (payResultMsg.contains("Success")) {
                    goPayResult(true);
                } else {
                    goPayResult(false);
                }
            }
            return false;
        }
    });

    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int state) {
        dismissWaitDialog();
        // States 3, 4 and 5 post what 7 one second later, and hasMessages keeps repeated callbacks
        // from queuing more than one.
        if ((state == 3) || (state == 4) || (state == 5)) {
            if (!payHandler.hasMessages(7)) {
                payHandler.sendEmptyMessageDelayed(7, 1000);
            }
        }
        getHelper().showMessage(getString(R.string.connection_fail));
    }

    @Override
    public void IOCtrlResultCallback(int nSID, int nResult, int eventType, byte[] data, int iLen) {
        // Needs data of at least seven bytes; event 55 with byte 6 equal to 0 triggers the Alexa
        // update request.
        if (eventType == 55 && data[6] == 0) {
            updateAlexaStatus();
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] data, String msg) {

    }

    @Override
    public void payResultCallback(int result) {
        // Only result 0 counts, and only while the last tapped order was an Alexa order; the -1
        // from PayFailedActivity does nothing here.
        if ((result == 0) && isAlexa) {
            getAlexaStatus();
        }
    }

    @Override
    public void payCompleteCallback() {

    }

    /**
     * Posts the uid and the config "TOKEN" to the Alexa status endpoint. On code 0 it parses the
     * reply and stores alexa_id and timestamp_end in device.advancedSettings, which needs device
     * to be non-null.
     */
    private void getAlexaStatus() {
        NewApiHttpClient httpClient = NewApiHttpClient.getInstance();
        AlexaJsonBean alexaJsonBean = new AlexaJsonBean();
        AlexaJsonBean.Alexa alexa = alexaJsonBean.new Alexa();
        alexa.setDevice_uid(uid);
        alexa.setToken(getHelper().getConfig("TOKEN"));
        httpClient.getAlexaStatus(this, alexa, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("guo..", "getAlexaStatus response:" + response.toString());
                dismissWaitDialog();
                int code = response.optInt("code");
                if (code == 0) {
                    Gson gson = new Gson();
                    AlexaJsonBean.Alexa.Resp resp = gson.fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
                    AlexaJsonBean.Alexa.Resp.DataBean data = resp.getData();
                    device.advancedSettings.setAlexId(data.getAlexa_id(), data.getTimestamp_end());
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Posts the uid and the config "TOKEN" to the Alexa update endpoint; a successful reply is
     * only logged.
     */
    private void updateAlexaStatus() {
        NewApiHttpClient httpClient = NewApiHttpClient.getInstance();
        AlexaJsonBean alexaJsonBean = new AlexaJsonBean();
        AlexaJsonBean.AlexaUst alexaUst = alexaJsonBean.new AlexaUst();
        alexaUst.setDevice_uid(uid);
        alexaUst.setToken(getHelper().getConfig("TOKEN"));
        httpClient.alexaUpdate(this, alexaUst, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("guo..", "getSimCardService response:" + response.toString());
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                dismissWaitDialog();
            }
        });
    }
}
