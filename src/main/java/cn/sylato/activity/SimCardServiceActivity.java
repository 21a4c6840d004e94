/*
 * Lists 4G SIM data packages for the device whose uid comes from the launching intent, and walks
 * the user through buying one. getService fills the list and preselects the first package; a tap
 * on a row changes the selection, and the open button asks PayUtil to create an order. Every
 * PayUtil reply lands in payHandler, which stores the order, opens the bottom payment sheet, and
 * after the sheet's pay button signs the order for WeChat or Alipay. Alipay's result arrives in
 * alipayHandler and a server verification in payHandler; either opens a success or failure screen
 * and closes this activity.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.activity.my.cloudservice.pay.PayFailedActivity;
import cn.sylato.activity.my.cloudservice.pay.PaySuccessActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.SImCardPackages;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.SimCardServiceListAdapter;

import com.google.gson.Gson;
import com.http.LiteHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.rey.material.app.BottomSheetDialog;
import com.service.pay.PayType;
import com.service.pay.PayUtil;
import com.service.pay.alipay.AliPay;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;

import java.util.List;

import org.json.JSONObject;

public class SimCardServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Device id read from the "uid" intent extra; sent with both the package query and the order
     * request.
     */
    String uid;
    public ListView serviceLv;
    public Button openBtn;

    /**
     * Package list from the last successful query; list view positions match indexes here, which
     * the item click uses to look up the tapped package.
     */
    private List<SImCardPackages.Resp.DataBean.PackagesBean> packages;
    /**
     * Ids of the chosen package, always set together: to the first entry on load or to a tapped
     * row, and null until either happens.
     */
    private String packagesId;
    private String planId;

    /**
     * Chosen payment method; showPayDialog resets it from the region, the sheet rows change it,
     * and gotoPay reads it.
     */
    private PayType payType = PayType.ALIPAY;
    private SimCardServiceListAdapter adapter;

    private BottomSheetDialog bottomPayDialog;
    /**
     * Order from the last reply with what 2; showPayDialog reads its amounts and gotoPay its trade
     * number, so both run only after it is stored.
     */
    private SImCardPackages.Order.Resp order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_4g_service);
        serviceLv = findViewById(R.id.service_lv);
        openBtn = findViewById(R.id.open_btn);
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("uid");
        initView();
        getService();
    }

    private void initView() {
        adapter = new SimCardServiceListAdapter(this);
        serviceLv.setAdapter(adapter);

        serviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every row's flag before setting the tapped one, so only one row is marked
                // as selected.
                for (int i = 0; i < packages.size(); i++) {
                    adapter.statusHashMap.put(i, false);
                }
                packagesId = packages.get(position).getPackage_id();
                planId = packages.get(position).getPlan_id();
                adapter.statusHashMap.put(position, true);

                adapter.notifyDataSetChanged();
            }
        });

        openBtn.setOnClickListener(this);
    }

    /**
     * Queries the packages for uid plus the stored UUID; a wait dialog shows from the start of the
     * request until a reply arrives.
     */
    private void getService() {
        LiteHttpClient httpClient = LiteHttpClient.getInstance();
        SImCardPackages packages = new SImCardPackages();
        packages.setUid(uid);
        packages.setUuid(SharedPreferencesMaganger.getUUID(this));
        httpClient.query4GPackges(this, packages, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("dev..", "getSimCardService response:" + response.toString());
                dismissWaitDialog();
                // Only code 0 is parsed; any other code just closes the dialog and leaves the list
                // and selection as they were.
                if (response.optInt("code") == 0) {
                    Gson gson = new Gson();
                    SImCardPackages.Resp resp = gson.fromJson(response.toString(), SImCardPackages.Resp.class);
                    SImCardPackages.Resp.DataBean dataBean = resp.getData();
                    SimCardServiceActivity.this.packages = dataBean.getPackages();
                    adapter.setData(SimCardServiceActivity.this.packages);
                    // Preselects the first plan so a payment can start without a tap. Nothing is
                    // preselected when the returned list is empty.
                    if (!SimCardServiceActivity.this.packages.isEmpty()) {
                        packagesId = SimCardServiceActivity.this.packages.get(0).getPackage_id();
                        planId = SimCardServiceActivity.this.packages.get(0).getPlan_id();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog();
                // A network failure shows a generic error message and keeps any earlier selection.
                getHelper().showMessage(R.string.login_neterror);
            }
        });
    }

    /**
     * Builds the payment sheet: in the CN region Alipay is the default and the PayPal row is
     * hidden; elsewhere PayPal is the default with its check mark shown, and the WeChat and Alipay
     * rows are hidden.
     */
    private void showPayDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
        if (UbiaUtil.isCN(this)) {
            payType = PayType.ALIPAY;
            view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
        } else {
            payType = PayType.PAYPAL;
            view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
        }
        bottomPayDialog = new BottomSheetDialog(this);
        bottomPayDialog.contentView(view)
                .inDuration(0)
                .outDuration(0)
                .inInterpolator(new BounceInterpolator())
                .outInterpolator(new AnticipateInterpolator())
                .cancelable(true)
                .show();

        TextView payAmountTv = view.findViewById(R.id.pay_amount_tv);
        // Both amounts come from the stored order and are passed on so each row click can redraw
        // the price.
        double amountUsd = order.getData().getAmount_usd();
        double amountCny = order.getData().getAmount_cny();
        showPayAmount(payAmountTv, amountUsd, amountCny);
        setPayOnClickListener(view, amountUsd, amountCny, payAmountTv);
    }

    /**
     * Shows the CNY amount with a ￥ prefix for every pay type; for example an amount of 30 becomes
     * "￥30.0" through string concatenation of the double.
     */
    private void showPayAmount(TextView priceTv, double amountUsd, double amountCny) {
        priceTv.setText("￥" + amountCny);
    }

    private void setPayOnClickListener(View view, double amountUsd, double amountCny, TextView payPriceTv) {
        // 选择支付的UI切换显示
        if (payType == PayType.PAYPAL) {
            view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
            showPayAmount(payPriceTv, amountUsd, amountCny);
        }

        // Each row click shows only its own check mark, sets payType and redraws the price, so the
        // last row tapped decides which method gotoPay uses.
        view.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                payType = PayType.ALIPAY;
                showPayAmount(payPriceTv, amountUsd, amountCny);
            }
        });
        view.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                payType = PayType.WEIXIN;
                showPayAmount(payPriceTv, amountUsd, amountCny);
            }
        });

        view.findViewById(R.id.cloud_pay_paypal_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
                payType = PayType.PAYPAL;
                showPayAmount(payPriceTv, amountUsd, amountCny);
            }
        });

        // gotoPay starts the signing request before the sheet closes; its reply comes back in
        // payHandler.
        view.findViewById(R.id.cloud_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPay();
                bottomPayDialog.dismiss();
            }
        });
    }


    private void payWeixin(WeixinOrder order) {
    }

    /**
     * Hands the signed order string to AliPay, which reports the outcome through alipayHandler.
     */
    private void payAli(String orderInfo) {
        Log.d("dev..orderInfo", "orderInfo=" + orderInfo);

        AliPay aliPay = new AliPay();
        aliPay.pay(this, orderInfo, alipayHandler);
    }

    /**
     * WeChat signs with type 3 and Alipay with type 1, each using the stored order's trade number;
     * PAYPAL matches neither case, so no request or wait dialog starts.
     */
    private void gotoPay() {
        switch (payType) {
            case WEIXIN:
                showWaitDialog();
                signWxOrder(order.getData().getTrade_no());
                break;
            case ALIPAY:
                showWaitDialog();
                signOrder(order.getData().getTrade_no());
                break;
            default:
                break;
        }
    }


    /**
     * Opens the success or failure screen and finishes this activity, so going back does not
     * return to the package list.
     */
    private void goPayResult(boolean isSuccess) {
        Intent intent = new Intent();
        if (isSuccess) {
            intent.setClass(this, PaySuccessActivity.class);
        } else {
            intent.setClass(this, PayFailedActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private Handler alipayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 99 is acted on; a result string containing "Success" (case-sensitive)
            // counts as paid, anything else as failed.
            if (msg.what == 99) {
                String result = (String) msg.obj;
                if (result.contains("Success")) {
                    goPayResult(true);
                } else {
                    goPayResult(false);
                }
            }
            return false;
        }
    });


    private void signWxOrder(String tradeNo) {
        PayUtil payUtil = PayUtil.getInstance(this);
        payUtil.signOrder(this, 3, tradeNo, payHandler);
    }

    /**
     * Receives every PayUtil reply, closing the wait dialog first whatever what holds. Codes: -1
     * carries an error text, 2 the created order, 4 a verify string, 5 and 3 the WeChat and Alipay
     * signatures.
     */
    Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            dismissWaitDialog();
            Bundle bundle = message.getData();
            switch (message.what) {
                case -1:
                    String msg = bundle.getString("msg");
                    getHelper().showMessage(msg);
                    dismissWaitDialog();
                    break;
                case 2:
                    order = (SImCardPackages.Order.Resp) bundle.getSerializable("order");
                    // A nonzero order code shows the server's message and no sheet opens; only
                    // code 0 leads to payment.
                    if (order.getCode() != 0) {
                        getHelper().showMessage(order.getMsg());
                    } else {
                        showPayDialog();
                    }
                    break;
                case 4:
                    // Unlike alipayHandler, this check looks for lowercase "success".
                    if (bundle.getString("verify").contains("success")) {
                        goPayResult(true);
                    } else {
                        goPayResult(false);
                    }
                    break;
                case 5://微信返回的Signture参数
                    WeixinOrder weixinSign = (WeixinOrder) bundle.getSerializable("sign");
                    if (weixinSign != null) {
                        // The WeChat signature reaches payWeixin only when the bundle holds one; a
                        // missing "sign" entry is ignored.
                        payWeixin(weixinSign);
                    }
                    break;
                case 3://支付宝返回的Signture参数
                    PaySign AliSign = (PaySign) bundle.getSerializable("sign");
                    if (AliSign != null) {
                        payAli(AliSign.getData());
                    }
                    break;

            }
            return false;
        }
    });

    private void signOrder(String tradeNo) {

        PayUtil payUtil = PayUtil.getInstance(this);
        payUtil.signOrder(this, 1, tradeNo, payHandler);
    }

    /**
     * The open button, the only view given this listener, shows the wait dialog and asks PayUtil
     * to create an order for the selected plan and package; the reply arrives as what 2 in
     * payHandler.
     */
    @Override
    public void onClick(View v) {
        showWaitDialog();
        PayUtil.getInstance(this).add4GOrder(this, 1, planId, packagesId, uid, payHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
