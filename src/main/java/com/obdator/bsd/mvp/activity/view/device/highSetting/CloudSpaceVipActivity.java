/*
 * Hosts a web page that lists cloud storage plans and turns the page's choices into native payment
 * steps. The page, loaded into the WebView, calls back through a JavaScript bridge to record the
 * chosen plan or to submit a redeem code, and the price label is then refreshed on the main thread
 * through a Handler. Tapping pay, once a plan is chosen and the agreement box is ticked, asks the
 * presenter to create an order. On success a popup offers WeChat or Alipay, and a five-second poll
 * of the order state starts. That poll is disposed before each new poll starts and when the
 * activity is destroyed.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqCloudSpaceRedeemBean;
import com.obdator.bsd.bean.RequestBean.ReqCreateOrderBean;
import com.obdator.bsd.bean.RequestBean.ReqOrderStateBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespCreateOrderBean;
import com.obdator.bsd.bean.RespondBean.RespOrderStateBean;
import com.obdator.bsd.bean.RespondBean.RespOrdersBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.PaySpaceOrdersContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.PaySpaceOrdersPresenter;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.OrderInfoUtil2_0;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;
import com.orhanobut.logger.Logger;
import com.service.pay.alipay.util.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: the presenter reports results through spaceCreateOrderSuccess,
 * spaceOrderStateSuccess and showMsg, and this class sends its requests through mPresenter, which
 * initWidget sets before any click handler or poll can use it.
 */
public class CloudSpaceVipActivity extends BaseMvpActivity<PaySpaceOrdersPresenter> implements PaySpaceOrdersContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title_choice)
    LinearLayout mLlTitleChoice;
    @BindView(R.id.fl_pwd_del)
    FrameLayout mFlPwdDel;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.iv_pay_agreement)
    ImageView mIvPayAgreement;
    @BindView(R.id.tv_pay_price)
    TextView mTvPayPrice;
    @BindView(R.id.ll_contents)
    LinearLayout mLlContents;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout mRlWxPay;

    EasyPopup mSurePayPop, mPayAisledPop;

    private Disposable mDisposable;

    /**
     * Lock number read from the launch bundle in initArgs and sent with both the create-order
     * request and the redeem request.
     */
    private long mLockId;

    private IWXAPI api;

    /**
     * 选择的套餐id
     */
    private String lockSpaceMealId;
    /**
     * Plan fields filled by selectMealFunction from the page's JSON; among these, only price is
     * read again, by the handler below.
     */
    private String discountName;
    private String mealName;
    private String mealShortDesc;
    private String discountPrice;
    private String price;
    private String mealUnit;
    /**
     * Raw JSON of the last selection; getCodeNumFunction treats any non-empty value as a chosen
     * plan, even when parsing that JSON failed.
     */
    private String mealStrContent;
    /**
     * Moves the price update onto the main thread, since bridge methods are called on a WebView
     * background thread and views may only be changed on the UI thread. Message 0 shows, for
     * example, "¥:9.90" when price is "9.90"; if price was never parsed, string concatenation
     * yields "¥:null".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mTvPayPrice.setTextColor(getResources().getColor(R.color.bg_main_top));
                    mTvPayPrice.setText("\u00A5:" + price);
                    break;
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingPop != null) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                    } else {
                        initLoading();
                    }
                }
            });
        }
    };

    /**
     * 为 true 时表示未勾选支付协议
     */
    private boolean isPayAgressment = false;

    /**
     * 选中的支付通道：0 微信，1 支付宝
     */
    private int payAisled = 0;

    public final int PAY_TYPE_WX = 1;
    public final int PAY_TYPE_ALI = 2;

    final int SDK_PAY_FLAG = 1001;

    //=========支付宝支付信息===========
    public static final String APPID = "";
    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";
    //商家pid
    public static final String PID = "";
    //商家id
    public static final String TARGET_ID = "";

    /**
     * Launches the screen; the bundle must carry a long under "LOCK_ID", because initArgs reads
     * only that key and Bundle.getLong gives 0 when it is missing.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CloudSpaceVipActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mLockId = bundle.getLong("LOCK_ID");
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloudspace_vip;
    }

    /**
     * Creates and attaches the presenter first so later callbacks have it, registers the WeChat
     * app id so api can send payment requests later, then sets up and loads the page.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // 给Presenter添加View
        mPresenter = new PaySpaceOrdersPresenter(this);
        mPresenter.attachView(this);
        //状态栏加padding
        AndroidBarUtils.setBarPaddingTop(CloudSpaceVipActivity.this, mAppbar);

        api = WXAPIFactory.createWXAPI(this, Common.Constance.WX_APP_ID, false);
        api.registerApp(Common.Constance.WX_APP_ID);

        //默认未勾选支付协议
        isPayAgressment = true;
        initWebView();

    }


    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * JavaScript and DOM storage are switched on because the plan page runs scripts and calls back
     * into the bridge.
     */
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        //允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically (true);
        mWebView.setWebChromeClient(new WebChromeClient());

        // This client replaces the one set just above; returning true marks each console message
        // as handled once it has been logged.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.d("L-WL", "打印web日志------" + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }

        });

        WebAppInterface webAppInterface = new WebAppInterface(CloudSpaceVipActivity.this);
        // Exposes the bridge to page scripts as window.android, so the page calls
        // window.android.selectMealFunction(json) and window.android.getCodeNumFunction(code).
        mWebView.addJavascriptInterface(webAppInterface, "android");

        // The page address can be overridden with the space.page.url system property; without it
        // the built-in default is loaded.
        mWebView.loadUrl(System.getProperty("space.page.url", "http://192.168.1.198:9080/#/space"));
    }

//-----接口回调Start-----------------------------------------------------

    @OnClick({R.id.fl_back, R.id.fl_pwd_del, R.id.tv_pay, R.id.iv_pay_agreement})
    public void onClick(View v) {
        // Handles the four bound views; fl_pwd_del has no case here, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            // The flag is true while unchecked, so the first tap after start sets it false and
            // shows the checked image, and the next tap reverses that.
            case R.id.iv_pay_agreement:
                if (isPayAgressment) {
                    isPayAgressment = false;
                    mIvPayAgreement.setBackgroundResource(R.drawable.ic_pay_money_check);
                } else {
                    isPayAgressment = true;
                    mIvPayAgreement.setBackgroundResource(R.drawable.ic_pay_money_nocheck);
                }
                break;
            // An order needs both a chosen plan and a ticked agreement; the plan check runs first,
            // so with neither the toast only asks for a plan.
            case R.id.tv_pay:
                if (!TextUtils.isEmpty(lockSpaceMealId)) {
                    if (isPayAgressment) {
                        ToastUtil.showToast("请勾选云存储服务协议");
                    } else {
                        //请求网络
                        ReqCreateOrderBean reqCreateOrderBean = new ReqCreateOrderBean();
                        reqCreateOrderBean.setAppId(Common.Constance.WX_APP_ID);//appId和调微信统一下单接口的参数一致
                        reqCreateOrderBean.setLockId(mLockId);//锁编号
                        // Long.valueOf throws NumberFormatException on a non-numeric id: "12"
                        // becomes 12L, but "abc" fails here before any request is sent.
                        reqCreateOrderBean.setLockSpaceMealId(Long.valueOf(lockSpaceMealId));//套餐Id
                        reqCreateOrderBean.setOrderSource(2);//安卓传2
                        mPresenter.spaceCreateOrder(reqCreateOrderBean);
                    }
                } else {
                    ToastUtil.showToast("请选择套餐");
                }
                break;

        }

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    //-----接口回调End-----------------------------------------------------


    @Override
    public void spaceOrdersSuccess(RespOrdersBean respOrdersBean) {

    }

    /**
     * Runs after the presenter has created an order: shows the payment choice, stops any poll left
     * over from an earlier order, then starts polling this order's state.
     */
    @Override
    public void spaceCreateOrderSuccess(RespCreateOrderBean respCreateOrderBean) {
        LogUtil.d("L-WL", "RespCreateOrderBean" + respCreateOrderBean.getOrder().toString());
        showmPayAisledPop(respCreateOrderBean);

        // Disposing first keeps at most one poll alive; without it each earlier order would keep
        // being queried every five seconds.
        closePosable();
        //开始支付回调~
        starPayStatusCallBack(respCreateOrderBean);

    }

    @Override
    public void spaceOrderStateSuccess(RespOrderStateBean respOrderStateBean) {
        // Each poll result is only logged here.
        LogUtil.d("L-WL", "支付状态==" + respOrderStateBean.getTradeState());
    }

    /**
     * 云存套餐兑换
     */
    public void cloudSpaceRedeem(ReqCloudSpaceRedeemBean reqCloudSpaceRedeemBean) {
        // Returns with a toast when there is no network, before any request is built; the
        // request's callbacks are empty, so neither the page nor the user hears of the outcome.
        if (!StaticUtils.hasNetwork(CloudSpaceVipActivity.this)) {
            ToastUtil.showLayoutToast(CloudSpaceVipActivity.this, "网络异常,请检查网络");
            return;
        }

        NetManager.doHttpPostRequest(Network.api().spaceRedeem(reqCloudSpaceRedeemBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse) throws Exception {
            }

            @Override
            public void backFail(RspBean rspBean, String type) throws Exception {
            }

            @Override
            public void fail(Throwable throwable) {
            }
        });
    }
    //-----嵌入H5的接口-----------------------------------------------------

    public class WebAppInterface {
        Activity mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Activity c) {
            mContext = c;
        }

        /**
         * 网页选定套餐处调用的方法
         *
         * @param content 网页上调用这个方法传过来的函数，返回套餐选择的参数，比如套餐id，原本的Price，Discount等
         */
        @JavascriptInterface
        public void selectMealFunction(String content) {
            // Stored before parsing, so the raw text is kept even when the JSON is malformed.
            mealStrContent = content;
            LogUtil.d("L-WL", "参数===测试" + content);
            // getString throws on the first missing key; fields assigned before it keep their new
            // values, and the rest keep the values from the previous selection.
            try {
                JSONObject jsonObject = new JSONObject(content);
                lockSpaceMealId = jsonObject.getString("lockSpaceMealId");
                discountName = jsonObject.getString("discountName");
                mealName = jsonObject.getString("mealName");
                mealShortDesc = jsonObject.getString("mealShortDesc");
                discountPrice = jsonObject.getString("discountPrice");
                price = jsonObject.getString("price");
                mealUnit = jsonObject.getString("mealUnit");

                LogUtil.d("L-WL", "参数===lockSpaceMealId" + lockSpaceMealId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even after a parse failure, so the label shows whatever price is held at that
            // point.
            handler.sendEmptyMessage(0);
        }

        /**
         * 网页上兑换码输入框上需要调用的方法
         *
         * @param code 从网页上返回的兑换码
         */
        @JavascriptInterface
        public void getCodeNumFunction(String code) {
            LogUtil.d("L-WL", "参数===测试" + code);
            // Only an earlier selection is checked; the request carries the lock id and the code,
            // not the chosen plan id.
            if (!TextUtils.isEmpty(mealStrContent)) {

                ReqCloudSpaceRedeemBean reqCloudSpaceRedeemBean = new ReqCloudSpaceRedeemBean();
                reqCloudSpaceRedeemBean.setLockId(mLockId);
                reqCloudSpaceRedeemBean.setCodeNum(code);
                cloudSpaceRedeem(reqCloudSpaceRedeemBean);

                handler.sendEmptyMessage(0);
            } else {
                ToastUtil.showToast("请选择一个套餐");
            }
        }
    }


    //-----调微信支付功能的Start-----------------------------------------------------

    private void starPayStatusCallBack(RespCreateOrderBean respCreateOrderBean) {
        // Emits 0 at once and then 1, 2, … every five seconds, so the first state query goes out
        // right away and another follows every five seconds until mDisposable is disposed.
        mDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    ReqOrderStateBean reqOrderStateBean = new ReqOrderStateBean();
                    reqOrderStateBean.setLockSpaceOrderId(respCreateOrderBean.getLockSpaceOrderId());
                    mPresenter.spaceOrderState(reqOrderStateBean);
                });
    }

    /**
     * Does nothing when no poll has been started yet.
     */
    private void closePosable() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the poll before teardown so it no longer calls the presenter once the screen is
        // gone.
        closePosable();

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }


    /**
     * 显示支付通道选择的Pop
     */
    private void showmPayAisledPop(RespCreateOrderBean respCreateOrderBean) {
        // A new popup is built for each created order; initViews resets payAisled to 0 and marks
        // WeChat as selected every time.
        mPayAisledPop = (EasyPopup) EasyPopup.create()
                .setContentView(CloudSpaceVipActivity.this, R.layout.pop_pay_ailsled)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        //微信支付~~~~
                        RelativeLayout rlWxPay = view.findViewById(R.id.rl_wx_pay);
                        ImageView ivWxSelect = view.findViewById(R.id.iv_wx_select);
                        payAisled = 0;
                        ivWxSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_select));
                        //支付宝支付
                        RelativeLayout rlZfbPay = view.findViewById(R.id.rl_zfb_pay);
                        ImageView ivZfbSelect = view.findViewById(R.id.iv_zfb_select);

                        // Choosing WeChat dismisses the popup and hands the server's order
                        // straight to toWxPay.
                        rlWxPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payAisled = 0;
                                ivZfbSelect.setVisibility(View.GONE);
                                ivWxSelect.setVisibility(View.VISIBLE);
                                mPayAisledPop.dismiss();
                                ivWxSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_select));
                                //调用微信~~~~~
                                ToastUtil.showToast("正在创建订单...");
                                toWxPay(respCreateOrderBean.getOrder());
                            }
                        });

                        // Choosing Alipay only records payAisled = 1 and dismisses the popup; this
                        // handler makes no payment call.
                        rlZfbPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payAisled = 1;
                                ivWxSelect.setVisibility(View.GONE);
                                ivZfbSelect.setVisibility(View.VISIBLE);
                                mPayAisledPop.dismiss();
                                ivZfbSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_select));
                            }
                        });
                    }
                })
                .setHeight((int) Ui.dipToPx(getResources(), -1))
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mPayAisledPop.showAtLocation(mRootMain, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 调用微信支付
     */
    private void toWxPay(RespCreateOrderBean.Order order) {
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(CloudSpaceVipActivity.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            // Copies the prepay fields that the server returned for this order into the request,
            // which goes out through the api registered in initWidget.
            PayReq req = new PayReq();
            req.appId = order.getAppId();
            req.partnerId = order.getPartnerId();
            req.prepayId = order.getPrepayId();
            req.nonceStr = order.getNonceStr();
            req.timeStamp = order.getTimeStamp();
            req.packageValue = order.getPackageValue();
            req.sign = "sign=MD5";
            api.sendReq(req);
        }

    }

    //-----调微信支付功能的End-----------------------------------------------------


    //-----调支付宝支付功能的Start-----------------------------------------------------

    public void payV2(View v) {
        if (TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            return;
        }

        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, false);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        // The constant false condition always selects RSA_PRIVATE.
        String privateKey = false ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, false);

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void toAliPay(String result) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {

                LogUtil.d(TAG, "aliresult--->" + result);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Turns an SDK_PAY_FLAG message carrying a result map into a toast: status "9000" shows
     * success, "6001" shows the cancel text and any other status shows failure; other message
     * codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast("支付成功");
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast("取消");
                        } else {
                            ToastUtil.showToast("支付失败");
                        }
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };


    //-----调支付宝支付功能的End-----------------------------------------------------


    /**
     * 点击back键的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page's own history and consumes the key while there is history;
        // at the first page it finishes the activity and returns false, as it also does for every
        // other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack() == true) {
                // 表示按返回键时的操作
                mWebView.goBack();
                // 后退
                return true;

                // 已经不是第一屏了 返回 true
            } else {
                finish();
            }

            // 到了第一屏 返回 false
        }
        return false;
    }

}
