/*
 * Offers to download an app package and hand it to the installer. onCreate fills the labels and
 * sizes the window. The confirm tap swaps the button for a progress row and calls downApp, which
 * starts DownLoadUtils.downloadFile and passes progress to the UI thread. Success opens the file
 * with AppUtils.openFile and failure shows a toast; both then dismiss and call onFinish. The
 * cancel tap dismisses and calls onFinish at once and sets mCancelled, so a later success or
 * failure callback returns without reporting again.
 */
package com.obdator.bsd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.obdator.bsd.download.DownLoadUtils;
import com.obdator.bsd.download.FileDownLoadObserver;
import com.obdator.bsd.utils.FileUtils;
import com.obdator.bsd.widget.CustomHorizontalProgresNoNum;
import com.ralnolor.common.utils.AppUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.io.File;

/*******************************************************************************
 * Description: 下载并安装所需的应用
 ******************************************************************************/
public class DownAppDialog extends Dialog {

    private Activity mActivity;
    private String mAppName, mAppVer, mAppSize, mDownPath;
    private DownAppListenter mListenter;
    private CustomHorizontalProgresNoNum mProgressBar;
    private TextView mTvPb;
    /**
     * volatile so that the write from the cancel tap is seen by download callbacks even when they
     * run on another thread.
     */
    private volatile boolean mCancelled;

    /**
     * Called once the dialog is done: cancelled, or the download ended.
     */
    public interface DownAppListenter {
        void onFinish();
    }

    public DownAppDialog(Activity activity, String appName, String appVer, String appSize, String downPath, DownAppListenter listenter) {
        super(activity);
        this.mActivity = activity;
        this.mAppName = appName;
        this.mAppVer = appVer;
        this.mAppSize = appSize;
        this.mDownPath = downPath;
        this.mListenter = listenter;
        // Back presses and outside taps are ignored, so the dialog closes only through the cancel
        // button or the end of the download.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_down_app, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 85 % of the screen width, e.g. 918 px on a 1080 px screen.
        lp.width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ((TextView) findViewById(R.id.tv_app_name)).setText(mAppName);
        ((TextView) findViewById(R.id.tv_app_version)).setText("版本:" + mAppVer);
        ((TextView) findViewById(R.id.tv_app_size)).setText("包大小:" + mAppSize);
        mProgressBar = (CustomHorizontalProgresNoNum) findViewById(R.id.pb_download);
        mTvPb = (TextView) findViewById(R.id.tv_pb_progress);
        // These views are final so the confirm listener can swap their visibility.
        final View llProgress = findViewById(R.id.ll_progress);
        final View txvOk = findViewById(R.id.txv_ok);

        findViewById(R.id.txv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss and onFinish, so any success or failure callback arriving
                // later sees it and returns.
                mCancelled = true;
                dismiss();
                mListenter.onFinish();
            }
        });
        txvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden so a second tap cannot start another download.
                txvOk.setVisibility(View.GONE);
                // The progress row is shown before the download starts, so the first progress
                // update has a place to appear.
                llProgress.setVisibility(View.VISIBLE);
                downApp();
            }
        });
    }

    private void downApp() {
        // The package is saved as mAppName + ".apk" under FileUtils.PATH_APK; the name "Viewer"
        // gives "Viewer.apk".
        DownLoadUtils.downloadFile(mDownPath, FileUtils.PATH_APK, mAppName + ".apk", new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                // After a cancel, the dialog has already been dismissed and onFinish already
                // reported, so the result is dropped.
                if (mCancelled) return;
                // The file is handed to AppUtils.openFile with the activity before the dialog is
                // dismissed.
                AppUtils.openFile(file, mActivity);
                dismiss();
                mListenter.onFinish();
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                if (mCancelled) return;
                ToastUtil.showToast("下载文件失败");
                dismiss();
                mListenter.onFinish();
            }

            @Override
            public void onProgress(final int progress, long total) {
                // Called on the download thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same value drives the bar and the label: 42 fills the bar to 42 and
                        // shows "42%".
                        mProgressBar.setProgress(progress);
                        mTvPb.setText(progress + "%");
                    }
                });
            }
        });
    }
}
