/*
 * Lists the cloud services for one device, lets the user select a product inside a single expanded
 * group, places an order for it, and then takes payment through Alipay, WeChat or a PayPal page
 * opened in the browser. Nearly every server reply comes back as a message to payHandler.
 * HANDLER_SERVICE filters the services and fills the adapter. The open button calls
 * addAliPayOrder, HANDLER_ADDORDER opens the pay sheet, gotoPay dispatches on payType, and the
 * signing and verify replies end in goPayResult. The selection lives in two places, pidList and
 * the adapter's statusHashMap, and every listener updates both together.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ServiceListAdapter;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.rey.material.app.BottomSheetDialog;
import com.service.pay.PayType;
import com.service.pay.PayUtil;
import com.service.pay.alipay.AliPay;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.order.Order;
import com.service.pay.json.product.Products;
import com.service.pay.json.product.ServiceList;
import com.service.pay.json.product.ServiceListResult;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 购买服务界面
 */
public class PayServiceActivity extends BaseActivity {


    //控件
    public TextView rightTv, nameTv;
    public Button openBtn;
    public ExpandableListView serviceLv;
    /**
     * Values of msg.what that payHandler switches on; a value with no case falls into the default
     * branch and is ignored.
     */
    public static final int HANDLER_FAIL = -1;
    public static final int HANDLER_SERVICE = 1;
    public static final int HANDLER_ADDORDER = 2;
    public static final int HANDLER_ALIPAYSIGN = 3;
    public static final int HANDLER_VERIFYORDER = 4;
    public static final int HANDLER_WEIXINSIGN = 5;
    public static final int HANDLER_HISTORY = 6;
    public static final int HANDLER_CONNECT = 7;


    private ProgressDialog progressDialog;
    /**
     * Null when the screen is started with only a "uid" extra; the adapter is then built with null
     * as well.
     */
    private DeviceServiceJsonBean.Resp.DataBean sList;
    private String uid;
    private ServiceListAdapter listAdapter;//列表适配器
    private List<ServiceList> serviceList;//服务列表
    private BottomSheetDialog bottomPaydDialog;
    /**
     * Starts as PAYPAL, becomes ALIPAY in onCreate when UbiaUtil.isCN is true, and is set again by
     * showPayDialog and by the row clicks in the pay sheet, so gotoPay reads the user's final
     * choice.
     */
    private PayType payType = PayType.PAYPAL;
    private Order order;
    private Device device;
    /**
     * Set by onGroupExpand. It picks order type 3 instead of 1 in addAliPayOrder and can keep this
     * screen open in goPayResult.
     */
    private boolean isAlexa;
    NewApiHttpClient httpClient = NewApiHttpClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_cloud_pay);
        rightTv = findViewById(R.id.right_tv);
        nameTv = findViewById(R.id.name_tv);
        openBtn = findViewById(R.id.open_btn);
        serviceLv = findViewById(R.id.service_lv);
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.my_cloud));

        // getExtras() must be non-null here; when the "slist" extra is absent, the uid is read
        // from the "uid" extra below instead.
        sList = (DeviceServiceJsonBean.Resp.DataBean) getIntent().getExtras().getSerializable("slist");
        String name = getIntent().getStringExtra("name");

        if (sList != null) {
            nameTv.setText(name);
            uid = sList.getUid();
        } else {
            uid = getIntent().getStringExtra("uid");
            nameTv.setText(name);
        }

        if (UbiaUtil.isCN(PayServiceActivity.this)) payType = PayType.ALIPAY;

        // Looked up by uid after both branches above have set it; HANDLER_SERVICE filters services
        // only when this and its deviceInfo are non-null.
        device = DeviceManagerment.getDevice(uid);

        setRightTitle(getString(R.string.my_cloud_pay_record));

        //跳到支付记录界面
        initEventListener();

        // 填充ExpandListView
        initListView();

        // Asynchronous: the list arrives later as HANDLER_SERVICE, and the list listeners read
        // serviceList, which is only filled then.
        getServiceList();


    }

    private void initListView() {

        // The adapter's button calls freeTrial with the view tag, which holds the group position
        // used to index serviceList.
        listAdapter = new ServiceListAdapter(this, sList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                freeTrial(position);
            }
        });
        serviceLv.setAdapter(listAdapter);

        serviceLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false leaves expand and collapse to the list itself, so the expand and
                // collapse listeners below still fire.
                return false;
            }
        });

        serviceLv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing a group clears the selection of every product in it from both the
                // adapter map and pidList; the open button is disabled only when pidList has
                // become empty.
                for (Products product : serviceList.get(groupPosition).getProducts()) {
                    listAdapter.statusHashMap.put(product.getId(), false);
                    pidList.remove(String.valueOf(product.getId()));
                }
                listAdapter.notifyDataSetChanged();
                if (pidList.size() == 0) {
                    openBtn.setEnabled(false);
                    openBtn.setTextColor(getResources().getColor(R.color.gray_color));
                }
            }
        });

        serviceLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps only one group open. Each collapseGroup call fires the collapse listener,
                // which clears that group's products, so pidList ends up holding only products of
                // the expanded group. Example: group 0 is open with product 11 selected and group
                // 2 is expanded; "11" is removed, then the first product of group 2 is added.
                for (int i = 0; i < serviceList.size(); i++) {
                    if (i != groupPosition) {
                        // 收起其它已展开的Group
                        serviceLv.collapseGroup(i);
                    }
                }

                // Expanding the Alexa group marks the order as an Alexa order and shows a tip when
                // the device's alexaStatus is 0; the tip does not block ordering.
                if (serviceList.get(groupPosition).getIdent().equals("Alexa")) {
                    isAlexa = true;
                    if (device.deviceInfo.alexaStatus == 0) {
                        DialogUtil.getInstance().showTipDialog(PayServiceActivity.this, getString(R.string.pay_alexaid_first_tip),
                                getString(R.string.ok), null);
                    }
                } else isAlexa = false;

                // Preselects the group's first product, so each group needs at least one product
                // or get(0) throws.
                String pid = String.valueOf(serviceList.get(groupPosition).getProducts().get(0).getId());
                listAdapter.statusHashMap.put(Integer.valueOf(pid), true);
                pidList.add(pid);

                listAdapter.notifyDataSetChanged();
                openBtn.setEnabled(true);
                openBtn.setTextColor(getResources().getColor(R.color.orange));
            }
        });

        // 设置子item的单击监听器
        serviceLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Works like a radio group within the group: the clicked product toggles between
                // selected and unselected, and every other product in the group is cleared. The
                // open button's enabled state is not changed here.
                int pid = serviceList.get(groupPosition).getProducts().get(childPosition).getId();
                for (Products product : serviceList.get(groupPosition).getProducts()) {
                    if (pid == product.getId()) {
                        if (listAdapter.statusHashMap.get(product.getId())) {
                            listAdapter.statusHashMap.put(product.getId(), false);
                            pidList.remove(String.valueOf(product.getId()));
                            Log.d("dbg..", "onChildClick 取消选定产品 :" + product.getId());
                        } else {
                            listAdapter.statusHashMap.put(product.getId(), true);
                            pidList.add(String.valueOf(product.getId()));
                            Log.d("dbg..", "onChildClick 已选定产品 :" + product.getId());
                        }
                    } else {
                        listAdapter.statusHashMap.put(product.getId(), false);
                        pidList.remove(String.valueOf(product.getId()));
                        Log.d("dbg..", "onChildClick 取消选定产品:" + product.getId());
                    }
                }
                listAdapter.notifyDataSetChanged();
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
    }

    private void initEventListener() {
        // the open button orders the selected product; the pay dialog follows the order
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pidList.get(0) is ordered, and with one open group and radio-style child
                // clicks, pidList holds at most one id.
                if (pidList.size() > 0) {
                    addAliPayOrder();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("uid", uid);
                intent.setClass(PayServiceActivity.this, PayHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * PayPal needs no signing step: the URL is built from the stored TOKEN and the trade number
     * and opened with ACTION_VIEW. No payHandler message follows from this path.
     */
    private void showPalPay(String trade_no) {
        dismissWaitDialog();
        String token = getHelper().getConfig("TOKEN");
        Uri uri = Uri.parse(PayUtil.getInstance(this).getPayPalUrl(token, trade_no));
        Log.d("dbg..paypal", uri.toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        startActivity(intent);
    }

    /**
     * position is a group index, and its service ident is sent. Code 0 shows a success message and
     * closes the screen, code 40001 shows the mapped error, and any other code only dismisses the
     * wait dialog.
     */
    private void freeTrial(int position) {
        DeviceServiceJsonBean serviceBean = new DeviceServiceJsonBean();
        DeviceServiceJsonBean.Request request = serviceBean.new Request();
        request.setToken(getHelper().getConfig("TOKEN"));
        request.setDevice_uid(uid);
        request.setService_ident(serviceList.get(position).getIdent());
        Log.d("dbg..freeTrial", "Service_ident=" + serviceList.get(position).getIdent());
        httpClient.freeTrial(this, request, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("dbg..", "freeTrial response:" + response.toString());
                dismissWaitDialog();
                int code = response.optInt("code");
                switch (code) {
                    case 0:
                        getHelper().showMessage(R.string.my_cloud_free_success);
                        finish();
                        break;
                    case 40001:
                        NewApiHttpClient.showErrMsg(PayServiceActivity.this, code);
                        break;
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                Log.d("dbg..", "freeTrial onFailure:" + error.getMessage());
                getHelper().showMessage(R.string.my_cloud_free_success);
                dismissWaitDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        // Dismissing here stops a wait dialog from outliving the visible screen while a request is
        // still running.
        dismissWaitDialog();
        super.onPause();
    }

    private void getServiceList() {
        // The request is sent before the wait dialog is shown; payHandler dismisses the dialog on
        // any reply.
        PayUtil.getInstance(this).getServiceList(this, payHandler);
        showWaitDialog();
    }

    private void addAliPayOrder() {
        // Order type 3 for an Alexa service, 1 for anything else; the reply is HANDLER_ADDORDER.
        int types = isAlexa ? 3 : 1;
        PayUtil.getInstance(this).addOrder(this, types, pidList.get(0), uid, payHandler);
        showWaitDialog();
    }

    private void wxOrderInfo(int id) {
            PayUtil.getInstance(this).wxOrderInfo(getHelper().getConfig("TOKEN"), id, payHandler);
    }

    private void signWxOrder(Context context, String orderNum) {
        // WeChat signing passes type 3 and Alipay signing passes type 1 to the same PayUtil call;
        // the result returns to payHandler.
        PayUtil.getInstance(this).signOrder(context, 3, orderNum, payHandler);
    }

    private void signOrder(Context context, String orderNum) {
        PayUtil.getInstance(this).signOrder(context, 1, orderNum, payHandler);
    }

    private void verifyOrder(PayloadResult purchase) {
        PayUtil.getInstance(this).verifyOrder(purchase, payHandler);
    }

    /**
     * Opens the success or failure screen. This screen also closes unless the order was for Alexa
     * and the device's alexaStatus is still 0 or below; for example, with isAlexa true and
     * alexaStatus 0, it stays open behind the result screen.
     */
    private void goPayResult(boolean isSuccess) {
        Intent intent = new Intent();
        if (isSuccess) {
            intent.setClass(PayServiceActivity.this, PaySuccessActivity.class);
        } else {
            intent.setClass(PayServiceActivity.this, PayFailedActivity.class);
        }
        startActivity(intent);
        if (!isAlexa || device.deviceInfo.alexaStatus > 0)
            finish();
    }

    /**
     * Selected product ids as strings, while statusHashMap is keyed by the integer id; both are
     * updated together in every listener.
     */
    private List<String> pidList = new ArrayList<>();
    Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message, including ones with no case, dismisses the wait dialog first.
            dismissWaitDialog();
            switch (msg.what) {
                case HANDLER_SERVICE: {
                    ServiceListResult serviceBean = (ServiceListResult) msg.getData().getSerializable("serviceList");
                    serviceList = serviceBean.getService_list();
                    if (serviceList != null) {
                        if (device != null && device.deviceInfo != null) {
                            // Removes services through the iterator while looping, which avoids
                            // ConcurrentModificationException. FaceID is removed when noAI is 1
                            // and Alexa when alexaSupport is 0. The two idents differ, so at most
                            // one remove() runs per element.
                            Iterator<ServiceList> iterator = serviceList.iterator();
                            while (iterator.hasNext()) {
                                ServiceList service = iterator.next();
                                if (device.deviceInfo.noAI == 1 && service.getIdent().equals("FaceID")) {
                                    iterator.remove();
                                }
                                if (device.deviceInfo.alexaSupport == 0 && service.getIdent().equals("Alexa")) {
                                    iterator.remove();
                                }
                            }
                        }
                        Log.d("dbg..alipay", "serviceList)=" + serviceList);
                        fillProductToUI();
                    }
                    break;
                }
                case HANDLER_FAIL: {
                    String errorMsg = msg.getData().getString("msg");
                    getHelper().showMessage(errorMsg);
                    dismissWaitDialog();
                    break;
                }
                case HANDLER_ADDORDER: {
                    order = (Order) msg.getData().getSerializable("order");
                    // The order code is a string parsed as an integer; a non-zero code shows the
                    // server message, and no pay sheet is opened.
                    if (Integer.valueOf(order.getCode()) != 0) {
                        getHelper().showMessage(order.getMsg());
                    } else {
                        showPayDialog();
                    }
                    break;
                }
                case HANDLER_ALIPAYSIGN: {
                    PaySign paySign = (PaySign) msg.getData().getSerializable("sign");
                    if (paySign != null) {
                        payAli(paySign.getData());
                    }
                    break;
                }
                // Places the order again with the current selection and isAlexa.
                case HANDLER_CONNECT: {
                    addAliPayOrder();
                    break;
                }
                case HANDLER_WEIXINSIGN: {
                    WeixinOrder weixinSign = (WeixinOrder) msg.getData().getSerializable("sign");
                    if (weixinSign != null) {
                        payWeixin(weixinSign);
                    }
                    break;
                }
                case HANDLER_VERIFYORDER: {
                    String str = msg.getData().getString("verify");
                    // Any verify text containing "success" counts as paid; the match is
                    // case-sensitive.
                    if (str.contains("success")) {
                        goPayResult(true);
                    } else {
                        goPayResult(false);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            return false;
        }
    });

    private void payWeixin(final WeixinOrder weixinSign) {

    }

    /**
     * The Alipay result does not come back through payHandler but through alipayHandler.
     */
    private void payAli(final String orderInfo) {
        Log.d("dbg..orderInfo", "orderInfo=" + orderInfo);
        AliPay alipay = new AliPay();
        alipay.pay(this, orderInfo, alipayHandler);
    }

    /**
     * Only message 99 is handled: its obj is the Alipay result text, and it counts as paid when it
     * contains "Success", with a capital S.
     */
    private Handler alipayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay result
                case 99:
                    String resultInfo = (String) msg.obj;
                    if (resultInfo.contains("Success")) {
                        goPayResult(true);
                    } else {
                        goPayResult(false);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Hands the filtered list and the current payType to the adapter; the wait dialog is dismissed
     * again because this also runs from the message handler.
     */
    private void fillProductToUI() {
        listAdapter.setData(serviceList, payType);
        dismissWaitDialog();
    }

    /**
     * Alipay and WeChat first ask for a signature and show the wait dialog until the signing reply
     * arrives; PayPal goes straight to the browser. order must already be set by HANDLER_ADDORDER.
     */
    private void gotoPay() {
        switch (payType) {
            case ALIPAY:
                showWaitDialog();
                signOrder(this, order.getData().getTrade_no());
                break;
            case WEIXIN:
                showWaitDialog();
                signWxOrder(this, order.getData().getTrade_no());
                break;
            case PAYPAL:
                showPalPay(order.getData().getTrade_no());
                break;
        }
    }

    /**
     * Builds the pay sheet for the current order and resets payType: ALIPAY when UbiaUtil.isCN is
     * true, otherwise PAYPAL with only the PayPal row visible and checked.
     */
    private void showPayDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
        if (UbiaUtil.isCN(this)) {
            String country = Locale.getDefault().toLanguageTag().toLowerCase();
            Log.d("dbg..", "country=" + country);
            payType = PayType.ALIPAY;
            // && binds tighter than ||, so the PayPal row appears for an Alexa order on a device
            // with alexaSupport 1, or for any lowercased locale tag containing "tw", "hk" or
            // "hant". For example, "zh-TW" becomes "zh-tw" and shows PayPal.
            if (isAlexa && device.deviceInfo.alexaSupport == 1 || country.contains("tw") || country.contains("hk") || country.contains("hant"))
                view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
            else view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
        } else {
            payType = PayType.PAYPAL;
            view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
        }

        bottomPaydDialog = new BottomSheetDialog(this);
        // Zero in and out durations make the sheet appear and disappear at once, so the
        // interpolators have no visible effect.
        bottomPaydDialog.contentView(view)
                .inDuration(0)
                .outDuration(0)
                .inInterpolator(new BounceInterpolator())
                .outInterpolator(new AnticipateInterpolator())
                .cancelable(true)
                .show();
        TextView payPriceTv = view.findViewById(R.id.pay_amount_tv);
        // Both amounts are kept: PayPal shows the USD amount with "$", and Alipay and WeChat show
        // the CNY amount with "￥".
        double tmp_amount_usd = order.getData().getamount_usd();
        double tmp_amount_cny = order.getData().getamount_cny();
        showPayAmount(payPriceTv, tmp_amount_usd, tmp_amount_cny);

        setPayOnClickListener(view, tmp_amount_usd, tmp_amount_cny, payPriceTv);
    }

    private void showPayAmount(TextView payPriceTv, double tmp_amount_usd, double tmp_amount_cny) {
        if (payType == PayType.PAYPAL)
            payPriceTv.setText("$" + tmp_amount_usd);
        else payPriceTv.setText("￥" + tmp_amount_cny);
    }

    /**
     * Each method row sets its own check image, updates payType and redraws the amount. The pay
     * button runs gotoPay with whichever payType was chosen last.
     */
    private void setPayOnClickListener(View dialogView, double amount_usd, double amount_cny, TextView payPriceTv) {
        // The PAYPAL state from showPayDialog is drawn here so the check image and the price match
        // before any row is clicked.
        if (payType == PayType.PAYPAL) {
            dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
            dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
            dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
            showPayAmount(payPriceTv, amount_usd, amount_cny);
        }

        //支付宝选择
        dialogView.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                payType = PayType.ALIPAY;
                showPayAmount(payPriceTv, amount_usd, amount_cny);
            }
        });
        //微信选择
        dialogView.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                payType = PayType.WEIXIN;
                showPayAmount(payPriceTv, amount_usd, amount_cny);
            }
        });
        //paypal
        dialogView.findViewById(R.id.cloud_pay_paypal_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
                payType = PayType.PAYPAL;
                showPayAmount(payPriceTv, amount_usd, amount_cny);
            }
        });
        dialogView.findViewById(R.id.cloud_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPay();
                // gotoPay runs before the dismiss, and it has already read order and payType.
                bottomPaydDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the device client obtained in onCreate; device is null when DeviceManagerment has
        // no device for the uid.
        if (device != null)
            device.stopClient();
        super.onDestroy();
    }

    /**
     * On code 0, the whole response is parsed with Gson, and the Alexa id and its end timestamp
     * are stored in the device's advancedSettings; other codes are ignored.
     */
    private void getAlexaStatus() {
        NewApiHttpClient httpClient = NewApiHttpClient.getInstance();
        AlexaJsonBean.Alexa request = new AlexaJsonBean().new Alexa();
        request.setDevice_uid(uid);
        request.setToken(getHelper().getConfig("TOKEN"));
        httpClient.getAlexaStatus(PayServiceActivity.this, request, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                PayServiceActivity.this.showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("dbg..", "getAlexaStatus response:" + response.toString());
                dismissWaitDialog();
                int code = response.optInt("code");
                switch (code) {
                    case 0:
                        Gson gson = new Gson();
                        AlexaJsonBean.Alexa.Resp.DataBean dataBean = gson.fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class).getData();
                        String alexaid = dataBean.getAlexa_id();
                        long endTime = dataBean.getTimestamp_end();
                        device.advancedSettings.setAlexId(alexaid, endTime);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                dismissWaitDialog();
            }
        });
    }

    private void updateAlexaStatus() {
        NewApiHttpClient httpClient = NewApiHttpClient.getInstance();
        AlexaJsonBean.AlexaUst alexaUst = new AlexaJsonBean().new AlexaUst();
        alexaUst.setDevice_uid(uid);
        alexaUst.setToken(getHelper().getConfig("TOKEN"));
        // The reply is only logged; the wait dialog is dismissed on failure, but it is never shown
        // by this request.
        httpClient.alexaUpdate(PayServiceActivity.this, alexaUst, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("dbg..", "getSimCardService response:" + response.toString());

            }

            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                dismissWaitDialog();
            }
        });
    }
}
