/*
 * Lists the Bluetooth keys of one lock and lets the user delete, enable or disable, edit, inspect
 * or share each key. Start-up runs in a fixed order: initArgs reads the lock ids, initWidget
 * builds the presenter and the list, and initData requests the lock user. When that user arrives,
 * the key list is requested, so the group type is set before the adapter is filled. Row clicks
 * come back through BlueKeyAdapter's listener and are sent on to the presenter or to other
 * screens. Shared index fields carry the clicked row from the click to the server's success
 * callback.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.BlueKeyAdapter;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyAddOrUpdateBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyDetailBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyForbiddenBean;
import com.obdator.bsd.bean.RequestBean.ReqBlueKeyListBean;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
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
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyyoona7.popup.EasyPopup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

/**
 * Acts as the MVP view for BlueKeyPresenter and as the row-click listener of BlueKeyAdapter, so
 * both server results and row actions end up in this class.
 */
public class BlueKeyActivity extends BaseMvpActivity<BlueKeyPresenter> implements BlueKeyContract.View,
        BlueKeyAdapter.onBlueKeyClickListener {

    /**
     * Bundle keys read by initArgs and written again when this screen opens BlueKeyAddActivity and
     * the other key screens.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";
    public static final String LOCK_NAME = "LOCK_NAME";


    /**
     * Copies every entry of the caller's bundle into the intent, so the bundle should hold the
     * three keys above that initArgs reads.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BlueKeyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Mini-program page path that shareXiaoProcedure sends; set by addOrUpdateBlueKeyOnSuccess or
     * by onClickKeyShare, whichever ran last.
     */
    private String path;
    private IWXAPI api;
    private BlueKeyPresenter mPresenter;

    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.tv_blue_add)
    TextView mTvBlueAdd;
    @BindView(R.id.ll_blue_nodata)
    LinearLayout mLlBlueNodata;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.rv_bluekey)
    RecyclerView mRvBluekey;

    /**
     * Lock and owner ids taken from the launch bundle and reused in every request this screen
     * builds.
     */
    private Long mLockId;
    private Long mLockUserId;
    private String mLockName;
    private String keyName;
    private int times;
    private long sTime;
    private long eTime;
    private int usedTimes;
    /**
     * Canvas target and paints used only by drawBitmap to compose the share image.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPicturePaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mDataPaint = new Paint();
    /**
     * Group type from loadLockUserOnSuccess, passed to the adapter each time the list is set
     * again.
     */
    private int mNowGroupType;
    /**
     * Row picked for sharing; drawBitmap reads its name, times and start time.
     */
    private RspBlueKeyListBean.ListBean mShareBean;
    /**
     * The server's key list as last received; the row indexes from the adapter callbacks are
     * looked up in it.
     */
    private List<RspBlueKeyListBean.ListBean> mListBeans;
    private BlueKeyAdapter mBlueKeyAdapter;
    private EasyPopup mBlueKeyDeletePop;
    /**
     * Index of the row whose delete was confirmed; deleteBlueKeyOnSuccess removes this entry.
     */
    private int position;
    /**
     * Index of the row whose enable state was toggled; forbiddenBlueKeyOnSuccess flips this
     * entry's flag.
     */
    private int forbiddenPos;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong returns 0 when a key is absent, so a missing id becomes 0, not null;
        // LOCK_NAME becomes null instead.
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mLockName = bundle.getString(LOCK_NAME);
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bluekey;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //添加沉浸式效果
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mPresenter = new BlueKeyPresenter(this);
        // WeChat API handle built with the app id from Common; shareXiaoProcedure sends its
        // requests through it.
        api = WXAPIFactory.createWXAPI(this, Common.Constance.WX_APP_ID);

        //用来控制布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        //设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        mRvBluekey.setLayoutManager(linearLayoutManager);

        //设置Adapter
        mBlueKeyAdapter = new BlueKeyAdapter(this, mLockUserId, this);
        // The adapter gets the owner id and this activity as its listener, so row taps call the
        // onClickKey methods below.
        mRvBluekey.setAdapter(mBlueKeyAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // The view is attached before the first request, so the presenter has a view to deliver
        // results to.
        mPresenter.attachView(this);

        ReqLockUserBean lockUserBean = new ReqLockUserBean();
        lockUserBean.setLockId(mLockId);
        // First of two chained calls: the key list is only requested once this lock-user result
        // arrives.
        mPresenter.loadLockUser(lockUserBean);

    }

    @Override
    public void loadLockUserOnSuccess(RspLockUserBean rspLockUserBean) {
        // Stored before the list request goes out, so getBlueKeyListOnSuccess can pass the group
        // type to the adapter.
        mNowGroupType = rspLockUserBean.getGroupType();
        ReqBlueKeyListBean beanList = new ReqBlueKeyListBean();
        beanList.setLockId(mLockId);
        mPresenter.getBlueKeyList(beanList);

    }

    @Override
    public void addOrUpdateBlueKeyOnSuccess(RspBlueKeyAddOrUpdateBean blueKeyAddOrUpdateBean) {
        LogUtil.i("DEV-LOG", blueKeyAddOrUpdateBean.toString());
        // Keeps the returned path and key fields; path is what a later share sends.
        path = blueKeyAddOrUpdateBean.getPath();
        keyName = blueKeyAddOrUpdateBean.getKeyName();
        times = blueKeyAddOrUpdateBean.getTimes();
        usedTimes = blueKeyAddOrUpdateBean.getUsedTimes();
        sTime = blueKeyAddOrUpdateBean.getsTime();
        eTime = blueKeyAddOrUpdateBean.geteTime();
    }

    @Override
    public void getBlueKeyListOnSuccess(RspBlueKeyListBean blueKeyListBean) {
        LogUtil.d("DEV-LOG", "集合" + blueKeyListBean.toString());
        // A non-empty list hides the empty view and fills the adapter; an empty list leaves
        // mListBeans as it was and shows the hint instead.
        if (blueKeyListBean.list.size() > 0) {
            mLlBlueNodata.setVisibility(View.GONE);
            mListBeans = blueKeyListBean.list;
            mBlueKeyAdapter.addDevices(blueKeyListBean.list, mNowGroupType);
            for (int i = 0; i < blueKeyListBean.list.size(); i++) {
                LogUtil.d("DEV-LOG", "集合" + blueKeyListBean.list.get(i).toString());
            }

        } else {
            mLlBlueNodata.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("尚未添加蓝牙钥匙，可点击右上角+进行添加");
            // Colours one character red: in the hint text index 15 is the "+" sign, so the span 15
            // to 16 covers only that sign.
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(254, 58, 54)), 15, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvBlueAdd.setText(ssb);
        }

    }

    @Override
    public void getBlueKeyDetailOnSuccess(RspBlueKeyDetailBean blueKeyDetailBean) {
        LogUtil.i("DEV-LOG", blueKeyDetailBean.toString());
    }

    @Override
    public void deleteBlueKeyOnSuccess(EmptyResponse emptyResponse) {
        // Removes the row saved in position by onClickKeyDelete, then hands the shortened list
        // back to the adapter with the same group type.
        mListBeans.remove(mListBeans.get(position));
        mBlueKeyAdapter.addDevices(mListBeans, mNowGroupType);
        ToastUtil.showLayoutToast(this, "删除成功");
    }

    @Override
    public void forbiddenBlueKeyOnSuccess(EmptyResponse emptyResponse) {
        // Looks up the row saved by onClickKeyForbidden and flips its local flag to match the
        // request that just succeeded.
        RspBlueKeyListBean.ListBean forbiddenBean = mListBeans.get(forbiddenPos);
        // Example: a row with forbidden 1 was sent a request for 0, so on success it shows the
        // enabled toast and stores 0.
        if (forbiddenBean.getForbidden() == 1) {
            ToastUtil.showLayoutToast(this, "启用成功");
            forbiddenBean.setForbidden(0);
        } else {
            ToastUtil.showLayoutToast(this, "禁用成功");
            forbiddenBean.setForbidden(1);
        }
        // Only the flag changed, so the adapter is refreshed in place and the list is not fetched
        // again.
        mBlueKeyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @OnClick({R.id.fl_back, R.id.fl_key_add, R.id.btn_add_bluekey, R.id.btn_bluekey_list, R.id.btn_bluekey_detail, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_key_add:
                // Every button acts only when CustomClickUtil.isFastClick() returns true.
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(LOCK_ID, mLockId);
                    bundle.putLong(LOCK_USER_ID, mLockUserId);
                    bundle.putString(LOCK_NAME, mLockName);
                    BlueKeyAddActivity.show(this, bundle);
                }
                break;
            case R.id.btn_add_bluekey:
                if (CustomClickUtil.isFastClick()) {

                    // Sends a create-or-update request with fixed values: name "123", start time
                    // 0, a large end time and 5 uses; the reply lands in
                    // addOrUpdateBlueKeyOnSuccess.
                    ReqBlueKeyAddOrUpdateBean addOrUpdateBean = new ReqBlueKeyAddOrUpdateBean();
                    addOrUpdateBean.setLockId(mLockId);
                    addOrUpdateBean.setLockUserId(mLockUserId);
                    // No key id is given, unlike the edit flow, which passes the row's blueKeyId
                    // to BlueKeyUpdateActivity.
                    addOrUpdateBean.setBlueKeyId(null);
                    addOrUpdateBean.setKeyName("123");
                    addOrUpdateBean.setsTime(0L);
                    addOrUpdateBean.seteTime(198888888444443L);
                    addOrUpdateBean.setTimes(5);
                    mPresenter.addOrUpdateBlue(addOrUpdateBean);

                }
                break;
            case R.id.btn_bluekey_list:
                if (CustomClickUtil.isFastClick()) {
                    ReqBlueKeyListBean listBean = new ReqBlueKeyListBean();
                    listBean.setLockId(mLockId);
                    listBean.setLockUserId(mLockUserId);
                    mPresenter.getBlueKeyList(listBean);
                }
                break;
            case R.id.btn_bluekey_detail:
                if (CustomClickUtil.isFastClick()) {
                    ReqBlueKeyDetailBean detail = new ReqBlueKeyDetailBean();
                    detail.setLockId(mLockId);
                    detail.setLockUserId(mLockUserId);
                    // Asks for the detail of key id 2; getBlueKeyDetailOnSuccess only logs the
                    // reply.
                    detail.setBlueKeyId(2L);
                    mPresenter.getBlueKeyDetail(detail);
                }
                break;
            case R.id.btn_share:
                if (CustomClickUtil.isFastClick()) {
                    // Shares with whatever path the field holds at this point, which may still be
                    // null if no add or row share has run.
                    shareXiaoProcedure();
                }
                break;
            default:
                break;
        }
    }

    private void shareXiaoProcedure() {
        // Builds a WeChat mini-program message, attaches a thumbnail made from a drawable, and
        // sends it to a chat.
        LogUtil.i("DEV-LOG", "参数" + path);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";//兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     //小程序原始id
        // The page path sent is the shared field path, set before this method is called.
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mLockName + " 蓝牙钥匙";                    // 小程序消息title
        msg.description = mLockName + "蓝牙钥匙";               // 小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.iv_blukey_bg);

        // Passes true, so the decoded drawable bitmap is recycled once it has been encoded to
        // bytes.
        msg.thumbData = bmpToByteArray(bmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds, for example
        // "img123456".
        req.transaction = buildTransaction("img");
        req.message = msg;
        // WXSceneSession targets a single chat, not the moments feed or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Encodes a bitmap as PNG into a byte array; PNG is lossless, so Android ignores the quality
     * of 100.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // After recycling, the caller must not draw or read bmp again; only the returned bytes
        // stay usable.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String buildTransaction(final String type) {
        // A null type gives only the millisecond time; otherwise the type is its prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 合成分享图片，保存后重新读取
     */
    private Bitmap drawBitmap() {
        // Draws the background, then the selected key's details, onto a new bitmap, saves it
        // through saveImageToGallery and decodes the saved file again.
        Bitmap whiteBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_bg);
        int bitmapWidth = whiteBgBitmap.getWidth();
        mBitmap = Bitmap.createBitmap(bitmapWidth, whiteBgBitmap.getHeight(), Bitmap.Config.ARGB_8888);// 画布的宽高
        mCanvas = new Canvas(mBitmap);
        // 画白色背景
        mCanvas.drawBitmap(whiteBgBitmap, 0, 0, mPicturePaint);
        Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_bg);
        int widthlen = shareBitmap.getWidth();
        int heightlen = shareBitmap.getHeight();
        // Both bitmaps come from the same drawable, so with equal widths the centring offset
        // (bitmapWidth - widthlen) / 2 is 0.
        mCanvas.drawBitmap(shareBitmap, (bitmapWidth - widthlen) / 2, 0, mPicturePaint);
        // 加载文字
        mTextPaint.setColor(getResources().getColor(R.color.bg_main_top));
        mTextPaint.setTextSize(Ui.dipToPx(getResources(), 10f));// 字号

        mDataPaint.setColor(getResources().getColor(R.color.bg_main_top));
        mDataPaint.setTextSize(Ui.dipToPx(getResources(), 10f));// 字号

        String keyNameStr = "蓝牙钥匙名:" + mShareBean.getKeyName();
        String timesStr = "可用次数:" + mShareBean.getTimes();
        String startTimeStr = "开始时间:" + DateUtils.convertToString(mShareBean.getsTime());
        String endTimeStr = "结束时间:" + DateUtils.convertToString(mShareBean.getsTime());
        //绘制文字
        mCanvas.drawText(keyNameStr, widthlen / 6, heightlen / 5 + 120, mTextPaint);
        mCanvas.drawText(timesStr, widthlen / 6, heightlen / 4 + 150, mDataPaint);
        mCanvas.drawText(startTimeStr, widthlen / 6, heightlen / 4 + 205, mTextPaint);
        mCanvas.drawText(endTimeStr, widthlen / 6, heightlen / 4 + 260, mTextPaint);
        mCanvas.save();
        mCanvas.restore();
        // The file is written before it is read back below; if saving fails, the read that follows
        // finds no file or an old one.
        saveImageToGallery(this, mBitmap, "share.png");
        Bitmap bm = null;

        try {
            // Reads from a fixed absolute path under the qrcode folder; on FileNotFoundException
            // the trace is printed and null is returned.
            bm = BitmapFactory.decodeStream(new FileInputStream("/storage/emulated/0/qrcode/share.png"));
            Log.i("info", "xxxx" + bm.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 获得当前画面的截图
     */
    private Bitmap GetandSaveCurrentImage() {
        // The bitmap sized from the display is replaced by the decor view's drawing cache, so the
        // drawing cache is what gets returned.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);

        //获取屏幕
        View decorView = this.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        bitmap = decorView.getDrawingCache();
        return bitmap;
    }


    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileNameStr) {
        // 首先保存图片
        boolean result = false;
        // Saves into a qrcode folder at the root of external storage; mkdir creates only that one
        // level.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filestr = path + File.separator + "qrcode";
        Log.i("info", "路径" + filestr);
        File appDir = new File(filestr);
        if (!appDir.exists()) {
            // The result of mkdir is not checked, so a folder that could not be made shows up
            // later as an IOException from FileOutputStream.
            appDir.mkdir();
        }
        String fileName = fileNameStr;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes JPEG at quality 80 whatever extension the file name has; result is false if
            // the compress step fails.
            result = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            // The media-scan broadcast goes out after the stream is closed, even when compress
            // returned false.
            Uri uri = Uri.fromFile(file);
            // 通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Returns true only if the stream steps raised no IOException and compress reported
        // success.
        if (result) {

            return true;
        } else {

            return false;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Shows the existing popup in the centre of the root layout only if it is not already
        // showing; with no popup yet, it calls initLoading.
        if (null != mLoadingPop) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void onClickKeyDelete(int pos) {
        // Stores the index first, because the delete success callback reads position and not the
        // popup's own pos.
        position = pos;
        showBlueKeyDeletePop(pos);
    }

    @Override
    public void onClickKeyShare(int pos) {
        // Stores the tapped row for drawBitmap and takes its path as the page to share.
        mShareBean = mListBeans.get(pos);
        path = mShareBean.getPath();
        shareXiaoProcedure();
    }

    @Override
    public void onClickKeyUpdate(int pos) {
        LogUtil.i("DEV-LOG", "lockId值更新" + mListBeans.get(pos).getLockUserId());
        Bundle bundle = new Bundle();
        bundle.putLong(LOCK_ID, mLockId);
        bundle.putLong(LOCK_USER_ID, mListBeans.get(pos).getLockUserId());
        // The edit screen also gets the whole row as a Serializable under LOCK_KEY_BEAN, and the
        // row's own lockUserId in place of mLockUserId.
        bundle.putLong("LOCK_KEY_ID", mListBeans.get(pos).getBlueKeyId());
        bundle.putSerializable("LOCK_KEY_BEAN", mListBeans.get(pos));
        BlueKeyUpdateActivity.show(this, bundle);
    }

    @Override
    public void onClickKeyRecord(int pos) {
        Bundle bundle = new Bundle();
        bundle.putLong(LOCK_ID, mLockId);
        bundle.putLong(LOCK_USER_ID, mListBeans.get(pos).getLockUserId());
        bundle.putLong("LOCK_KEY_ID", mListBeans.get(pos).getBlueKeyId());
        BlueOpenDoorRecordActivity.show(this, bundle);
    }

    @Override
    public void onClickKeyDetail(int pos) {
        Bundle bundle = new Bundle();
        bundle.putLong(LOCK_ID, mLockId);
        bundle.putLong(LOCK_USER_ID, mListBeans.get(pos).getLockUserId());
        bundle.putLong("LOCK_KEY_ID", mListBeans.get(pos).getBlueKeyId());
        BlueKeyDetailActivity.show(this, bundle);
    }

    @Override
    public void onClickKeyForbidden(int pos) {
        // Saves the index so forbiddenBlueKeyOnSuccess can update the same row after the reply.
        forbiddenPos = pos;
        ReqBlueKeyForbiddenBean bean = new ReqBlueKeyForbiddenBean();
        bean.setLockId(mLockId);
        bean.setLockUserId(mListBeans.get(pos).getLockUserId());
        bean.setBlueKeyId(mListBeans.get(pos).getBlueKeyId());
        // Asks for the opposite of the current flag: 1 sends 0 and any other value sends 1.
        if (mListBeans.get(pos).getForbidden() == 1) {
            bean.setForbidden(0);
        } else {
            bean.setForbidden(1);
        }
        mPresenter.forbiddenBlueKey(bean);

    }


    private void showBlueKeyDeletePop(final int pos) {
        LogUtil.i("DEV-LOG", "lockId值删除1" + mListBeans.get(pos).getLockUserId());
        LogUtil.i("DEV-LOG", "lockId值删除2" + mLockId);
        LogUtil.i("DEV-LOG", "lockId值删除" + mListBeans.get(pos).getBlueKeyId());
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Builds a confirm dialog at 90 percent of the display width, for example 972 px on a 1080
        // px display, with a dimmed background behind it.
        mBlueKeyDeletePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_dialog)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                        TextView title = (TextView) view.findViewById(R.id.tv_message);
                        title.setText("是否确定删除？");

                        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                        btnCancel.setText("取消");

                        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
                        btnSubmit.setText("确定");

                        //取消
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBlueKeyDeletePop.dismiss();
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The delete request reuses the detail request type, filled with
                                // the row's owner and key ids.
                                ReqBlueKeyDetailBean detail = new ReqBlueKeyDetailBean();
                                detail.setLockId(mLockId);
                                detail.setLockUserId(mListBeans.get(pos).getLockUserId());
                                detail.setBlueKeyId(mListBeans.get(pos).getBlueKeyId());
                                mPresenter.deleteBlueKey(detail);
                                // Dismisses right after sending, so the list only changes when
                                // deleteBlueKeyOnSuccess runs.
                                mBlueKeyDeletePop.dismiss();
                            }
                        });
                    }
                })

                .setWidth((int) (display.getWidth() * 0.9))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // The dialog is rebuilt on every delete tap and shown centred on the root layout.
        mBlueKeyDeletePop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);

    }
}
