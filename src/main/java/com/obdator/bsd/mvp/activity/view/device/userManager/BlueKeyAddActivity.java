/*
 * Screen that collects the settings for a new Bluetooth key on a lock (name, remark, usable count,
 * start and end time, use scope) and submits them through BlueKeyPresenter. Lock ids and name come
 * from the Bundle read in initArgs, and initWidget fills in default values. The add and share
 * buttons both run checkParamsIsNull and then toAddorShareBleKey; they differ only in the
 * isShareOrAdd flag they set first. When the presenter reports success in
 * addOrUpdateBlueKeyOnSuccess, the add path shows a toast, while the share path keeps the returned
 * key fields and, after a three-second timer, sends a mini-program message through IWXAPI. Static
 * helpers turn bitmaps into PNG bytes and JPEG files, and drawBitmap composes a share poster from
 * the stored key fields.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyDetailBean;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyListBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.BlueKeyContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.BlueKeyPresenter;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.KeyBoardUtils;
import com.ralnolor.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

/**
 * Acts as BlueKeyContract.View for BlueKeyPresenter; of the presenter callbacks, only
 * addOrUpdateBlueKeyOnSuccess does any work here, and the list, detail, delete, forbid and
 * lock-user callbacks are left empty.
 */
public class BlueKeyAddActivity extends BaseMvpActivity<BlueKeyPresenter> implements BlueKeyContract.View {

    @BindView(R.id.btn_key_add)
    Button mBtnKeyAdd;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;

    @BindView(R.id.ed_key_bz)
    EditText mEdKeyBz;

    @BindView(R.id.ed_key_usable_count)
    EditText mEdKeyUsableCount;

    @BindView(R.id.txv_key_start_time)
    TextView mTxvKeyStartTime;

    @BindView(R.id.txv_key_end_time)
    TextView mTxvKeyEndTime;

    @BindView(R.id.ed_key_name)
    EditText mEdKeyName;

    @BindView(R.id.cb_limit)
    AppCompatCheckBox cbLimit;

    @BindView(R.id.txv_key_scope)
    TextView mTxvKeyScope;

    /**
     * Bundle keys read by initArgs; callers of show put the lock ids and lock name under these
     * keys.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String LOCK_NAME = "LOCK_NAME";
    public static final String LOCK_KEY_ID = "LOCK_KEY_ID";
    /**
     * Subscription of the pending share timer; set to null once the timer has fired and the share
     * has been sent.
     */
    private Disposable mObs;
    private Long mLockId;
    private Long mLockUserId;
    private String mLockName;
    private Long mLockKeyId;
    private EasyPopup mScopePop;
    /**
     * 1 when a usable count was typed, else 0; recomputed on every submission from mKeyCount.
     */
    private int limited = 0;
    /**
     * 0 means add and 1 means share; onClick sets it before submitting, and
     * addOrUpdateBlueKeyOnSuccess reads it to choose between the toast and the share.
     */
    private int isShareOrAdd = 0;
    /**
     * Tells the shared picker callback which field to fill: 1 writes the start time, and any other
     * value writes the end time.
     */
    private int mTimeStatus = 0;
    private TimePickerView pvCustomTime;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPicturePaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mDataPaint = new Paint();
    private IWXAPI api;
    /**
     * Copied from the add response on the share path; shareXiaoProcedure reads path, and
     * drawBitmap reads keyName, times, sTime and eTime.
     */
    private String path;
    private String keyName;
    private int times;
    private int usedTimes;
    private long sTime;
    private long eTime;
    /**
     * Snapshots of the form taken by checkParamsIsNull and read by toAddorShareBleKey, so the
     * check has to run before the request is built.
     */
    String startTime;
    String endTime;
    String mKeyScope;
    String mKeyCount;


    public static void show(Context context, Bundle args) {
        Intent intent = new Intent(context, BlueKeyAddActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }


    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong returns 0 for an absent key, so a missing id is sent as 0 rather than
        // null; initArgs always returns true.
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mLockKeyId = bundle.getLong(LOCK_KEY_ID);
        mLockName = bundle.getString(LOCK_NAME);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //侵入式状态栏
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The API object created here is the one shareXiaoProcedure later uses to send the
        // mini-program message.
        api = WXAPIFactory.createWXAPI(this, Common.Constance.WX_APP_ID);
        // Default key name is the lock name, a dash, and the current time in DateUtils' no-year
        // format.
        mEdKeyName.setText(mLockName + "-" + DateUtils.convertToNoYearString(System.currentTimeMillis()));
        mTxvKeyScope.setText("单人使用");
        // This default text has to equal the literal compared in toAddorShareBleKey for scope 1 to
        // be sent.
        isShareOrAdd = 0;
        long date = System.currentTimeMillis();
        // Start defaults to now and end to DateUtils.addTimeDay(); both texts are later parsed by
        // DateUtils.converToLong and compared by timeCompare.
        mTxvKeyStartTime.setText(DateUtils.convertToString(date));
        mTxvKeyEndTime.setText(DateUtils.addTimeDay());
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created and attached here; toAddorShareBleKey depends on mPresenter
        // being set.
        mPresenter = new BlueKeyPresenter(this);
        mPresenter.attachView(this);
    }


    @Override
    public void forbiddenBlueKeyOnSuccess(EmptyResponse responseBean) {

    }

    @Override
    public void deleteBlueKeyOnSuccess(EmptyResponse responseBean) {

    }

    @Override
    public void getBlueKeyListOnSuccess(RspBlueKeyListBean responseBean) {

    }

    @Override
    public void getBlueKeyDetailOnSuccess(RspBlueKeyDetailBean responseBean) {


    }

    @Override
    public void loadLockUserOnSuccess(RspLockUserBean mBean) {

    }

    @Override
    public void addOrUpdateBlueKeyOnSuccess(RspBlueKeyAddOrUpdateBean bean) {
        // finish is called before the branch, yet the toast and the timer below still run
        // afterwards, because the activity object stays alive.
        finish();
        if (isShareOrAdd == 0) {
            ToastUtil.showLayoutToast(this, "添加成功");
        } else {
            path = bean.getPath();
            keyName = bean.getKeyName();
            times = bean.getTimes();
            usedTimes = bean.getUsedTimes();
            sTime = bean.getsTime();
            eTime = bean.geteTime();
            // Observable.timer emits once after three seconds on RxJava's computation scheduler,
            // so shareXiaoProcedure runs off the main thread.
            mObs = Observable.timer(3, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            shareXiaoProcedure();
                            mObs = null;
                        }
                    });
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The first call only creates the popup through initLoading; later calls show the existing
        // one centered on mRootMain if it isn't already visible.
        if (mLoadingPop != null) {
            if (!loadingIsShow())
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
        } else {
            initLoading();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bluekey_add;
    }

    @OnClick({R.id.fl_back, R.id.btn_key_add, R.id.txv_key_start_time, R.id.txv_key_end_time, R.id.txv_key_scope, R.id.btn_key_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_key_add:  //添加
                // Each action below proceeds only when CustomClickUtil.isFastClick() returns true.
                if (CustomClickUtil.isFastClick()) {
                    // The flag is set before submitting so that the success callback takes the
                    // right branch.
                    isShareOrAdd = 0;
                    toAddorShareBleKey();
                }
                break;
            case R.id.btn_key_share: //分享
                if (CustomClickUtil.isFastClick()) {
                    isShareOrAdd = 1;
                    toAddorShareBleKey();
                }
                break;
            case R.id.fl_back: //返回
                finish();
                break;
            case R.id.txv_key_start_time: //开始时间选择
                if (CustomClickUtil.isFastClick()) {
                    KeyBoardUtils.hideSoftKeyboard(BlueKeyAddActivity.this);
                    // The mode is set before the picker is rebuilt, and the picker's callback
                    // reads it when the user confirms.
                    mTimeStatus = 1;
                    initCustomTimePicker();
                    pvCustomTime.show();
                }
                break;
            case R.id.txv_key_end_time: //结束时间选择
                if (CustomClickUtil.isFastClick()) {
                    KeyBoardUtils.hideSoftKeyboard(BlueKeyAddActivity.this);
                    mTimeStatus = 2;
                    initCustomTimePicker();
                    pvCustomTime.show();
                }
                break;
            case R.id.txv_key_scope: //开门范围
                if (CustomClickUtil.isFastClick()) {
                    KeyBoardUtils.hideSoftKeyboard(BlueKeyAddActivity.this);
                    showScopePop();
                }
                break;
        }
    }

    private void toAddorShareBleKey() {
        if (checkParamsIsNull()) {
            ReqBlueKeyAddOrUpdateBean reqBean = new ReqBlueKeyAddOrUpdateBean();
            reqBean.setLockId(mLockId);
            reqBean.setLockUserId(mLockUserId);
            // A null key id is always sent, so mLockKeyId from the Bundle is not used by this
            // request.
            reqBean.setBlueKeyId(null);
            String keyName = mEdKeyName.getText().toString();
            // An empty name or remark is sent as "" rather than left unset.
            if (!TextUtils.isEmpty(keyName)) {
                reqBean.setKeyName(keyName);
            } else {
                reqBean.setKeyName("");
            }
            // The start and end labels are turned back into longs from the text that
            // checkParamsIsNull captured.
            reqBean.setsTime(DateUtils.converToLong(startTime));
            reqBean.seteTime(DateUtils.converToLong(endTime));
            // An empty count leaves times unset and sends limited 0. Any text parseInt rejects,
            // including values above 2147483647, shows a message and sends nothing.
            if (!TextUtils.isEmpty(mKeyCount)) {
                try {
                    reqBean.setTimes(Integer.parseInt(mKeyCount));
                } catch (NumberFormatException e) {
                    ToastUtil.showLayoutToast(this, "请输入正确的可用次数");
                    return;
                }
            }
            // The limited flag follows the same emptiness test: "5" sends times 5 and limited 1,
            // while "" leaves times unset and sends limited 0.
            if (!TextUtils.isEmpty(mKeyCount)) {
                limited = 1;
            } else {
                limited = 0;
            }
            reqBean.setLimited(limited);
            // An exact string match on the label: the single-use text sends 1, and any other text,
            // such as the second popup option, sends 2.
            if (mKeyScope.equals("单人使用")) { //单人使用为1，否则为2
                reqBean.setUseScope(1);
            } else {
                reqBean.setUseScope(2);
            }
            String remark = mEdKeyBz.getText().toString();
            if (!TextUtils.isEmpty(remark)) {
                reqBean.setRemark(remark);
            } else {
                reqBean.setRemark("");
            }
            mPresenter.addOrUpdateBlue(reqBean);
        }
    }

    private boolean checkParamsIsNull() {
        // Captures the four form values into fields first, then checks them in order, showing only
        // the first failure's message; the usable count is read but not checked here.
        mKeyCount = mEdKeyUsableCount.getText().toString();
        startTime = mTxvKeyStartTime.getText().toString();
        endTime = mTxvKeyEndTime.getText().toString();
        mKeyScope = mTxvKeyScope.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showLayoutToast(this, "请选择开始时间");
            return false;
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showLayoutToast(this, "请选择结束时间");
            return false;
        } else if (TextUtils.isEmpty(mKeyScope)) {
            ToastUtil.showLayoutToast(this, "请选择可用范围");
            return false;
        } else if (DateUtils.timeCompare(startTime, endTime) == 1) {
            // A timeCompare result of 1 for (start, end) is rejected; any other result passes.
            ToastUtil.showLayoutToast(this, "结束时间不能小于开始时间");
            return false;
        } else {
            return true;
        }
    }


    private void showScopePop() {
        // A new popup is built on every call, sized to 90% of the display width, so a 1080 px wide
        // screen gives 972 px.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        mScopePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_scope)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        TextView mOneSocpe = view.findViewById(R.id.tv_one_scope);
                        TextView mMoreSocpe = view.findViewById(R.id.tv_more_scope);
                        mOneSocpe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Copies the tapped option's own text into the scope label, which
                                // is what toAddorShareBleKey later compares.
                                mTxvKeyScope.setText(mOneSocpe.getText().toString());
                                mScopePop.dismiss();
                            }
                        });
                        mMoreSocpe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mTxvKeyScope.setText(mMoreSocpe.getText().toString());
                                mScopePop.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) (defaultDisplay.getWidth() * 0.9))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mScopePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }



    private void initCustomTimePicker() {
        // Builds a fresh picker on each open, set to the current time and bounded by the two
        // Calendar values below; it shows year to minute with seconds hidden, matching getTime's
        // pattern.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(BlueKeyAddActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs only through returnData, which the custom submit button calls; cancel
                // dismisses without writing anything.
                if (mTimeStatus == 1)
                    mTxvKeyStartTime.setText(getTime(date));
                else
                    mTxvKeyEndTime.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_layout_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The buttons come from pickerview_layout_time, so that layout has to
                        // contain btn_submit and btn_cancel.
                        final Button btnSubmit = (Button) v.findViewById(R.id.btn_submit);
                        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f)
                .setItemVisibleCount(6)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.bg_main_top))
                .setTextColorCenter(getResources().getColor(R.color.bg_main_top))
                .setTitleBgColor(getResources().getColor(R.color.bg_main_top))
                .setTextColorOut(getResources().getColor(R.color.bg_main_top))
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats to minute precision as yyyy-MM-dd HH:mm, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    private void shareXiaoProcedure() {
        // Builds the mini-program object from the path returned by the server; title and
        // description both use the lock name.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "gh_placeholder";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mLockName + " 蓝牙钥匙";                    // 小程序消息title
        msg.description = mLockName + "蓝牙钥匙";               // 小程序消息desc

        // The thumbnail is decoded fresh on each share and recycled after compression, because
        // needRecycle is true.
        msg.thumbData = bmpToByteArray(BitmapFactory.decodeResource(this.getResources(), R.drawable.iv_blukey_bg), true); // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction ids are "img" followed by the current millis, so two shares in the same
        // millisecond would get the same id.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = 0; // 会话
        api.sendReq(req);
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect; recycling is safe after
        // compress because the bytes are already in the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // A failure to close is only logged, and the bytes are still returned.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String buildTransaction(final String type) {
        // A null type yields just the millis string; otherwise the type is a prefix, as in "img"
        // plus the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private Bitmap drawBitmap() {
        //获得图片
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_share_bg);
        //获取长和宽
        int imageWidth = bm.getWidth();
        int imageHeight = bm.getHeight();
        //创建一个新的和bitmap一样的，当前的画布
        mBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        //关联位图
        mCanvas = new Canvas(mBitmap);
        Bitmap src;


        //将图片 0.0起点 画入画布中，画布位图已经被初始化了，所以图片会被更新到mBitmap当中。成了模板
        mCanvas.drawBitmap(bm, 0, 0, mPicturePaint);
        //source
        src = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_bg);
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // src is the same resource as bm, so (imageWidth - srcWidth) / 2 is 0 and it is drawn
        // exactly over the first copy.
        mCanvas.drawBitmap(src, (imageWidth - srcWidth) / 2, 0, mPicturePaint);
        //设置文本的颜色
        mTextPaint.setColor(getResources().getColor(R.color.bg_main_top));
        //相当于代码中的 px == dp
        float txtSize = Ui.dipToPx(getResources(), 10);
        //设置文本的大小
        mTextPaint.setTextSize(txtSize);
        mDataPaint.setColor(getResources().getColor(R.color.bg_main_top));
        mDataPaint.setTextSize(txtSize);
        // Text positions use integer division of the source size plus fixed offsets: for a 600 x
        // 1000 source, x is 100 and the lines sit at y 320, 400, 455 and 510.
        String mKeyName = "蓝牙钥匙名:" + keyName;
        String mCount = "可用次数:" + times;
        String startTime = "开始时间:" + DateUtils.convertToString(sTime);
        String endTime = "结束时间:" + DateUtils.convertToString(eTime);

        //画文本
        mCanvas.drawText(mKeyName, srcWidth / 6, srcHeight / 5 + 120, mTextPaint);
        mCanvas.drawText(mCount, srcWidth / 6, srcHeight / 4 + 150, mDataPaint);
        mCanvas.drawText(startTime, srcWidth / 6, srcHeight / 4 + 205, mTextPaint);
        mCanvas.drawText(endTime, srcWidth / 6, srcHeight / 4 + 260, mTextPaint);

        //保存当前矩阵，相当于一张纸
        mCanvas.save();
        //恢复最新保存的画布
        mCanvas.restore();
        //将新合成的图片 模板保存到相册中
        saveImageToGallery(this, mBitmap, "share.png");
        // Reads share.png from a fixed qrcode path; on FileNotFoundException the stack trace is
        // logged and null is returned.
        Bitmap bitmapQQ = null;
        try {
            bitmapQQ = BitmapFactory.decodeStream(new FileInputStream("/storage/emulated/0/qrcode/share.png"));
            Log.i("info", "xxxx" + bitmapQQ.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmapQQ;
    }

    private Bitmap GetandSaveCurrentImage() {
        //构建Bitmap
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();

        Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        //获取屏幕
        View decorview = this.getWindow().getDecorView();
        // The drawing cache has to be enabled before getDrawingCache can return the rendered
        // window.
        decorview.setDrawingCacheEnabled(true);
        Bmp = decorview.getDrawingCache();
        return Bmp;
    }

    /**
     * 保存图片到图库
     *
     * @param mContext
     * @param bmp
     * @param pre      图片文件名
     * @return
     */
    public static boolean saveImageToGallery(Context mContext, Bitmap bmp, String pre) {

        // Writes bmp as JPEG at quality 80 into a qrcode folder under external storage, using pre
        // as the whole file name, and returns compress's result; an IOException returns false.
        String path_url = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";
        Log.i("info", "路径" + path_url);
        File appDir = new File(path_url);
        // mkdir creates only the last folder, so it fails if the parent does not exist, and its
        // result is not checked.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = pre;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // flush and close run whether or not compress succeeded; an exception from either
            // skips the media scan.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            //发送广播通知系统扫描新图片
            Uri uri = Uri.fromFile(file);
            // The media scan broadcast is sent before isSuccess is checked, so a scan is requested
            // even when compress returns false.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
