/*
 * Offers an app update in a centered dialog and, once accepted, gets the APK and opens it for
 * install. The constructor fixes the mode (1 optional with a cancel row, 2 forced), the builder
 * setters supply the texts, and initViews shows the matching row. Both accept paths call
 * updateVersionDownApp. It reuses a local bsd.apk whose MD5 matches the expected signature;
 * otherwise it downloads the file, checks it again and opens it. Download progress goes through
 * MyHandler, and isCancelDown, which cancel clears, keeps a finished download from being opened.
 */
package com.obdator.bsd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.eventBean.VersionDownLoadOkBean;
import com.obdator.bsd.download.DownLoadUtils;
import com.obdator.bsd.download.FileDownLoadObserver;
import com.obdator.bsd.utils.FileUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.CustomHorizontalProgresNoNum;
import com.ralnolor.common.utils.AppUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;

/*******************************************************************************
 * Description: 版本更新
 ******************************************************************************/
public class UpdateVersionDialog extends Dialog {


    private TextView txvVersion, txvcontent, txvcancel, txvsubmit, mTvPb, mTxvCoreceUpdate, mTxvUpdateSize;
    private FrameLayout llProgress;
    private LinearLayout llNoCoerce, llCoerce;
    private CustomHorizontalProgresNoNum mProgressBar;

    /**
     * Last percent received from the download, used to drop repeated progress callbacks.
     */
    private int mProgress = 0;
    private int mUpdateType;//是否强制跟新  =1 不强制更新 =2 强制更新

    public UpdateVersionListenter mListenter;
    private MyHandler myHandler = new MyHandler();
    private Activity mActivity;
    private String content, title, size;
    private String mDownloadPath, mSignature;
    /**
     * Starts true; cancel sets it to false so that a later download success neither opens the file
     * nor closes the dialog.
     */
    private boolean isCancelDown;


    public interface UpdateVersionListenter {

        void cancelUpdateVersion();

    }

    /**
     * updateType 1 allows closing by touching outside and 2 blocks it; any other value keeps the
     * Dialog default.
     */
    public UpdateVersionDialog(Activity activity, int updateType, String downloadPath, String signature, UpdateVersionListenter listenter) {
        super(activity);
        this.mListenter = listenter;
        this.mActivity = activity;
        this.mUpdateType = updateType;
        this.mDownloadPath = downloadPath;
        this.mSignature = signature;

        if (updateType == 1) {
            setCanceledOnTouchOutside(true);
        } else if (updateType == 2) {
            setCanceledOnTouchOutside(false);
        }

        isCancelDown = true;
    }

    /**
     * Setters return this for chaining and must run before the dialog is first shown, because
     * initViews copies these values into the views only once, during onCreate.
     */
    public UpdateVersionDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public UpdateVersionDialog setVersion(String title) {
        this.title = title;
        return this;
    }

    public UpdateVersionDialog setVersionSize(String size) {
        this.size = size;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_update_version, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 这里是dialog的位置相关的代码
        android.view.Window window = getWindow();
        window.setGravity(Gravity.CENTER); // 中心位置
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.85); // 宽度设置为屏幕的0.85
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initViews();
    }

    private void initViews() {
        txvVersion = (TextView) findViewById(R.id.tv_update_version);
        mTxvUpdateSize = (TextView) findViewById(R.id.txv_update_size);
        txvcontent = (TextView) findViewById(R.id.tv_update_content);
        txvcancel = (TextView) findViewById(R.id.txv_cancel);
        txvsubmit = (TextView) findViewById(R.id.txv_ok);
        mProgressBar = (CustomHorizontalProgresNoNum) findViewById(R.id.pb_download);
        mTvPb = (TextView) findViewById(R.id.tv_pb_progress);
        llProgress = (FrameLayout) findViewById(R.id.ll_progress);
        llNoCoerce = (LinearLayout) findViewById(R.id.ll_no_coerce);
        llCoerce = (LinearLayout) findViewById(R.id.ll_coerce);
        mTxvCoreceUpdate = (TextView) findViewById(R.id.txv_coerce_update);

        txvcontent.setText(content);
        txvVersion.setText("版本:" + title);
        mTxvUpdateSize.setText("包大小:" + size);

        // Only values 1 and 2 choose a row; any other value leaves both rows as the layout defines
        // them.
        if (mUpdateType == 1) {
            llNoCoerce.setVisibility(View.VISIBLE);
            llCoerce.setVisibility(View.GONE);
        } else if (mUpdateType == 2) {
            llNoCoerce.setVisibility(View.GONE);
            llCoerce.setVisibility(View.VISIBLE);
        }


        txvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears isCancelDown before notifying the listener, so a download already running
                // is not opened when it finishes.
                isCancelDown = false;
                mListenter.cancelUpdateVersion();
                UpdateVersionDialog.this.dismiss();

            }
        });

        txvsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llProgress.setVisibility(View.VISIBLE);
                txvsubmit.setVisibility(View.GONE);
                updateVersionDownApp();

            }
        });

        // The forced path also posts VersionDownLoadOkBean on the default EventBus before it
        // starts the same download as the optional path.
        llCoerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("L-WL", "UpdateVersion:强制更新 ");
                EventBus.getDefault().post(new VersionDownLoadOkBean());
                llProgress.setVisibility(View.VISIBLE);
                llCoerce.setVisibility(View.GONE);
                updateVersionDownApp();
            }
        });

    }

    private void updateVersionDownApp() {

        LogUtil.d("L-WL", "app 更新地址 " + SaveUtil.getPictureDomain() + mDownloadPath);
        LogUtil.d("L-WL", "app 更新地址===============文件夹地址==== " + FileUtils.PATH_APK);
        File file = new File(FileUtils.PATH_APK + "bsd.apk");
        // getFileMD5s returns null when the file is absent, and mSignature.equals(null) is false,
        // so a missing file always leads to a download.
        String md5 = getFileMD5s(file);

        LogUtil.d("L-WL", "app 更新地址===============mSignature==== " + mSignature + "======md5===" + md5);

        // 本地已有相同MD5的安装包则直接安装，否则重新下载
        if (mSignature.equals(md5)) {
            AppUtils.openFile(file, mActivity);
            UpdateVersionDialog.this.dismiss();
        } else {
            com.obdator.bsd.download.DownLoadUtils.downloadFile(mDownloadPath, FileUtils.PATH_APK, "bsd.apk",
                    new FileDownLoadObserver<File>() {
                        @Override
                        public void onDownLoadSuccess(File file) {
                            // Opens only when not cancelled and the downloaded file's MD5 equals
                            // mSignature. A mismatch shows the failure text instead, and the
                            // dialog closes in both cases.
                            if (isCancelDown) {
                                if (mSignature.equals(getFileMD5s(file))) {
                                    AppUtils.openFile(file, mActivity);
                                } else {
                                    mTvPb.setText("下载文件失败");
                                }
                                UpdateVersionDialog.this.dismiss();
                            }
                        }

                        @Override
                        public void onDownLoadFail(Throwable throwable) {
                            LogUtil.d("L-WL", "下载进度：" + throwable.toString());
                            // Only an exception whose toString is exactly "timeout" gets the
                            // toast; every failure sets the failure text and closes.
                            if (!TextUtils.isEmpty(throwable.toString())) {
                                if (throwable.toString().equals("timeout")) {
                                    ToastUtil.showToast("下载文件超时，请检查网络状态");
                                }
                            }
                            mTvPb.setText("下载文件失败");
                            UpdateVersionDialog.this.dismiss();

                        }

                        @Override
                        public void onProgress(int progress, long total) {
                            // Each new percent is sent as the message's what after 1000 ms, and
                            // equal values in a row are sent once.
                            if (mProgress != progress) {
                                mProgress = progress;
                                LogUtil.d("L-WL", "下载进度：" + progress);
                                myHandler.sendEmptyMessageDelayed(mProgress, 1000);
                            }
                        }
                    });

        }
    }

    /**
     * Created on the looper of the constructing thread. The message's what carries the percent:
     * 100 closes the dialog, while any other value is shown plus one, so 42 shows 43%.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int progress = msg.what;
            if (progress == 100) {
                UpdateVersionDialog.this.dismiss();

            } else {
                progress = progress + 1;
                mProgressBar.setProgress(progress);
                mTvPb.setText(progress + "%");
            }
        }

    }


    /**
     * Reads the file in 1024-byte chunks into an MD5 digest and returns it as lowercase hex. It
     * returns null when the path is not a regular file or when opening or reading throws.
     */
    public static String getFileMD5s(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");

            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 makes the digest bytes read as a positive number before base-16 conversion.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

}
