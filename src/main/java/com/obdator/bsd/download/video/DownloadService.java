package com.obdator.bsd.download.video;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.obdator.bsd.db.bean.DownVideoFileBean;
import com.obdator.bsd.db.databases.DownVideoStatusBeanDao;
import com.obdator.bsd.db.databases.ThreadVideoInfoBeanDao;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads cloud videos of a lock. Each request is an intent whose action is ACTION_START,
 * ACTION_STOP or ACTION_DELTELE, with the DownVideoFileBean under "fileInfo". Progress goes out
 * as the ACTION_UPDATE / ACTION_STOP / ACTION_FINISHED broadcasts DownloadTask sends.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_STOP = "ACTION_STOP";
    public static final String ACTION_DELTELE = "ACTION_DELTELE";

    /**
     * Folder of the downloaded videos; set when the service is created.
     */
    public static String DOWNLOAD_PATH;

    /**
     * The running task of each video, by video id.
     */
    private final Map<String, DownloadTask> mTasks = new ConcurrentHashMap<>();
    private DownVideoStatusBeanDao mFileDAO;
    private ThreadVideoInfoBeanDao mThreadDAO;

    @Override
    public void onCreate() {
        super.onCreate();
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        DOWNLOAD_PATH = dir.getAbsolutePath() + File.separator;
        mFileDAO = new DownVideoStatusBeanDao(this);
        mThreadDAO = new ThreadVideoInfoBeanDao(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        DownVideoFileBean fileInfo = (DownVideoFileBean) intent.getSerializableExtra("fileInfo");
        if (fileInfo == null) {
            return START_NOT_STICKY;
        }
        switch (intent.getAction()) {
            case ACTION_START:
                stopTask(fileInfo.getVideoId());
                new InitThread(fileInfo).start();
                break;
            case ACTION_STOP:
                // The task of this video reads its own pause flag after each chunk, saves its
                // progress with state 0 and ends; the other videos' tasks go on.
                DownloadTask stopped = mTasks.remove(fileInfo.getVideoId());
                if (stopped != null) {
                    stopped.setPause(true);
                }
                break;
            case ACTION_DELTELE:
                // The running thread ends by itself once the caller has deleted the record.
                stopTask(fileInfo.getVideoId());
                mThreadDAO.deleteById(fileInfo.getVideoUrl(), fileInfo.getVideoId());
                if (fileInfo.getFileName() != null) {
                    new File(DOWNLOAD_PATH, fileInfo.getFileName()).delete();
                }
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void stopTask(String videoId) {
        DownloadTask task = mTasks.remove(videoId);
        if (task != null) {
            task.destroyThread();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the video's length from the server, prepares the local file and stores length and
     * path, then starts the DownloadTask.
     */
    class InitThread extends Thread {
        private final DownVideoFileBean mFileInfo;

        InitThread(DownVideoFileBean fileInfo) {
            this.mFileInfo = fileInfo;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                File dir = new File(DOWNLOAD_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, mFileInfo.getFileName());
                if (mFileInfo.getLength() <= 0 || !file.exists()) {
                    conn = (HttpURLConnection) new URL(mFileInfo.getVideoUrl()).openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, "length request failed: " + conn.getResponseCode());
                        return;
                    }
                    long length = conn.getContentLength();
                    if (length <= 0) {
                        return;
                    }
                    raf = new RandomAccessFile(file, "rwd");
                    raf.setLength(length);
                    mFileInfo.setLength(length);
                }
                mFileInfo.setFileDownName(file.getAbsolutePath());
                mFileDAO.updateDownLengthAndName(mFileInfo.getVideoId(), mFileInfo.getLength(), mFileInfo.getFileDownName(),
                        mFileInfo.getLockId(), mFileInfo.getLockUserId());

                DownloadTask task = new DownloadTask(DownloadService.this, mFileInfo, 1);
                mTasks.put(mFileInfo.getVideoId(), task);
                task.download();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
