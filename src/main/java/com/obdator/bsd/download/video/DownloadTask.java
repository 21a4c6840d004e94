/*
 * Downloads one video file over HTTP in byte ranges, each range on its own DownloadThread that
 * writes into the same file at its own offset, and resumes from per-range progress rows kept in
 * the database. download stops the thread started last, then loads the saved ranges for the
 * video's URL and id or creates and saves new ones, and starts one thread per range. The threads
 * share mFinished, the byte total across ranges, and report it in ACTION_UPDATE broadcasts at most
 * about once a second while saving range and record progress. Pause, lack of space and errors are
 * broadcast and saved, an interruption or a deleted record just ends the thread, and when every
 * range completes checkAllThreadFinished deletes the range rows and sends ACTION_FINISHED.
 */
package com.obdator.bsd.download.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obdator.bsd.db.bean.DownVideoFileBean;
import com.obdator.bsd.db.bean.ThreadDownVideoInfo;
import com.obdator.bsd.db.databases.DownVideoStatusBeanDao;
import com.obdator.bsd.db.databases.ThreadVideoInfoBeanDao;
import com.obdator.bsd.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    private static final String TAG = "DownloadTask";
    private Context mContext = null;
    private DownVideoFileBean mFileInfo = null;

    private ThreadVideoInfoBeanDao mThreadDAO = null;
    private DownVideoStatusBeanDao mFileDAO = null;
    /**
     * Read by every range thread after each chunk; volatile so a flag set from another thread is
     * seen by the loops.
     */
    public volatile boolean isPause = false;
    /**
     * Bytes written across all ranges of this file, shared by the range threads; every percent is
     * taken from it.
     */
    private long mFinished = 0;
    /**
     * 线程数量
     */
    private int mThreadCount = 1;
    /**
     * 线程集合
     */
    private List<DownloadThread> mThreadList = null;
    private String videoId;

    public boolean isPause() {
        return isPause;
    }

    public DownloadTask setPause(boolean pause) {
        isPause = pause;
        return this;
    }

    public String getVideoId() {
        return videoId;
    }

    public DownloadTask setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    /**
     * Holds only the thread started last by download, which is the one destroyThread can
     * interrupt.
     */
    private DownloadThread downloadThread;

    /**
     * mThreadCount must be at least one, since download divides the file length by it to size new
     * ranges.
     */
    public DownloadTask(Context mContext, DownVideoFileBean mFileInfo, int mThreadCount) {
        this.mContext = mContext;
        this.mFileInfo = mFileInfo;
        Log.i(TAG, "mFileInfo" + mFileInfo.getId());
        this.mThreadCount = mThreadCount;
        mFileDAO = new DownVideoStatusBeanDao(mContext);
        mThreadDAO = new ThreadVideoInfoBeanDao(mContext);
    }

    /**
     * 下载
     */
    public void download() {
        // 先停止正在运行的下载线程
        destroyThread();
        // Each thread adds its range's saved bytes again below, so the total starts from zero.
        mFinished = 0;

        // A non-empty result means the download resumes from the offsets and finished counts saved
        // before.
        List<ThreadDownVideoInfo> threads = mThreadDAO.queryById(mFileInfo.getVideoUrl(), mFileInfo.getVideoId());

        Log.d(TAG, "当前进度=download=1=============================" + mFileInfo.getVideoUrl());

        Log.d(TAG, "当前进度==download2============================" + threads.size());
        if (threads.size() == 0) {


            // Example: a length of 1000 over 3 threads gives len 333 and ranges 0-332, 333-665 and
            // 666-1000; the last end is taken from the length, so bytes left over by the integer
            // division go to it.
            long len = mFileInfo.getLength() / mThreadCount;
            for (int i = 0; i < mThreadCount; i++) {
                ThreadDownVideoInfo threadInfo = new ThreadDownVideoInfo();
                threadInfo.setId(i);
                threadInfo.setUrl(mFileInfo.getVideoUrl());
                threadInfo.setStart((long) i * len);
                threadInfo.setEnd((long) (i + 1) * len - 1);
                threadInfo.setFinish(0);

                //视频id
                threadInfo.setVideoId(mFileInfo.getVideoId());
                threadInfo.setIndex(mFileInfo.getIndex());


                if (i == mThreadCount - 1) {
                    threadInfo.setEnd(mFileInfo.getLength());
                }
                threads.add(threadInfo);
                // Each new range is saved at once so a later download call finds it and resumes.
                mThreadDAO.insertThread(threadInfo);
            }
        }
        mThreadList = new ArrayList<>();
        for (int i = 0; i < threads.size(); i++) {
            ThreadDownVideoInfo info = threads.get(i);

            // Every saved range gets a thread and goes into mThreadList, so
            // checkAllThreadFinished waits on all of them.
            downloadThread = new DownloadThread(info);
            downloadThread.start();
            mThreadList.add(downloadThread);

        }

    }


    /**
     * 判断是否所有线程都执行完毕
     */
    private synchronized void checkAllThreadFinished() {
        // Synchronized on the task so range threads that finish close together run this check one
        // at a time.
        boolean allFinished = true;
        for (DownloadThread thread : mThreadList) {
            if (!thread.isFinished) {
                allFinished = false;
                break;
            }
        }
        if (allFinished) {
            //删除线程信息
            mThreadDAO.deleteById(mFileInfo.getVideoUrl(), mFileInfo.getVideoId());
            Intent intent = new Intent("ACTION_FINISHED");
            intent.putExtra("fileInfo", mFileInfo);
            mContext.sendBroadcast(intent);
            Log.d(TAG, "当前进度== 删除线程信息");
        }
    }

    /**
     * 销毁线程
     */
    public void destroyThread() {
        try {
            // Only the last started thread is checked; a thread blocked in a socket read still
            // reports RUNNABLE, and it sees the interrupt at the loop's check after its next read
            // returns.
            if (downloadThread != null && Thread.State.RUNNABLE == downloadThread.getState()) {
                try {
                    // Delays the interrupt by half a second; an InterruptedException here skips
                    // the interrupt, and the finally clears the field either way.
                    Thread.sleep(500);
                    downloadThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            downloadThread = null;
        }

    }

    /**
     * 下载线程
     */
    class DownloadThread extends Thread {
        /**
         * 线程下载信息
         */
        private ThreadDownVideoInfo threadInfo = null;

        /**
         * 线程是否执行完毕
         */
        public boolean isFinished = false;

        /**
         * 构造方法
         */
        public DownloadThread(ThreadDownVideoInfo info) {
            this.threadInfo = info;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream inStream = null;
            RandomAccessFile raf = null;
            try {
                URL url = new URL(threadInfo.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                // Five seconds bounds only the connect; no read timeout is set here.
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");

                // Resumes after the bytes this range saved. Example: start 333 with 100 finished
                // asks for bytes=433-665 and seeks to 433; the Range end is inclusive.
                long start = threadInfo.getStart() + threadInfo.getFinish();
                conn.setRequestProperty("Range", "bytes=" + start + "-" + threadInfo.getEnd());
                File file = new File(DownloadService.DOWNLOAD_PATH, mFileInfo.getFileName());
                // "rwd" writes file content synchronously to the device; every range thread opens
                // the same file and writes at its own offset.
                raf = new RandomAccessFile(file, "rwd");
                raf.seek(start);

                // One intent is reused for every timed progress broadcast; its extras are
                // overwritten each time.
                Intent intent = new Intent("ACTION_UPDATE");
                mFinished += threadInfo.getFinish();


                // The first getResponseCode call sends the request; the later calls reuse the same
                // status.
                Log.d(TAG, "当前进度==code状态=======" + conn.getResponseCode());
                // A partial (206) response is written from the seek position. A full (200)
                // response ignored the Range and starts at byte 0, so it is written from the
                // file's start and this range counts its bytes again from there.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && start > 0) {
                    raf.seek(0);
                    mFinished -= threadInfo.getFinish();
                    threadInfo.setFinish(0);
                }
                // Any other status skips the body: the thread neither marks itself finished nor
                // broadcasts, and the finally only closes.
                if (conn.getResponseCode() == 206 || (conn.getResponseCode() == HttpURLConnection.HTTP_OK)) {

                    // 通过流来获取数据
                    inStream = conn.getInputStream();


                    // Reads in 4096-byte chunks.
                    byte[] buf = new byte[1024 << 2];
                    int len = -1;
                    long time = System.currentTimeMillis();



                    double rate = 0.0;

                    while ((len = inStream.read(buf)) != -1) {
                        // destroyThread interrupts this thread when the download is started again
                        // or deleted; it ends here so it writes no more beside the new thread.
                        if (isInterrupted()) {
                            return;
                        }
                        // Re-reads the record before each chunk so later broadcasts and saves use
                        // its current fields; a deleted record ends the thread with no broadcast
                        // and no saved state.
                        List<DownVideoFileBean> videoFileBeans = mFileDAO.queryForAllByVideoId(mFileInfo.getVideoId(), mFileInfo.getLockId(), mFileInfo.getLockUserId());
                        if (videoFileBeans != null && videoFileBeans.size() > 0) {
                            mFileInfo = videoFileBeans.get(0);
                        } else {
                            // 下载记录已不存在，结束线程
                            return;
                        }

                        // 写入文件
                        raf.write(buf, 0, len);

                        mFinished = mFinished + len;
                        // Both counts move only after the write succeeds, so a chunk whose write
                        // throws is not counted.
                        threadInfo.setFinish(threadInfo.getFinish() + len);
                        //每1000毫秒更新一次进度
                        if (System.currentTimeMillis() - time > 1000) {
                            time = System.currentTimeMillis();
                            // 已下载的百分比
                            int progress = (int) ((mFinished * 100) / mFileInfo.getLength());
                            // Builds a fraction from the percent. Example: 25 becomes 0.25 (5 becomes
                            // 0.05), and times 1000 that is 250.
                            rate = progress / 100.0;
                            String s2 = String.valueOf((int) (mFileInfo.getLength() * rate));


                            long finished12 = Long.parseLong(s2);

                            // Space is checked against the whole file length, not the bytes still
                            // missing.
                            boolean allow = FileUtils.isEnoughForDownload(mFileInfo.getLength());
                            if (allow) {
                                Log.d(TAG, "当前进度==查询下载下标=======" + videoFileBeans.get(0).getIndex() + "===正在下载下标===" + mFileInfo.getIndex());
                                // 把当前进度发送至UI
                                intent.putExtra("DOWN_PROGRESS", progress);//下载进度
                                intent.putExtra("DOWN_INDEX", mFileInfo.getIndex());
                                intent.putExtra("DOWN_FILE_LENGTH", mFinished);//下载合计大小
                                intent.putExtra("DOWN_FILE_NAME", mFileInfo.getFileDownName());//下载的文件名
                                intent.putExtra("DOWN_STATE", 3);
                                mContext.sendBroadcast(intent);

                                // Range progress and record state 3 are saved only here, on pause
                                // or on stop, so a resume after any other end starts from the last
                                // save and writes those bytes again at the same offsets.
                                mThreadDAO.updateDownData(threadInfo);
                                mFileDAO.updateDownStatueData(mFileInfo.getVideoUrl(), mFileInfo.getVideoId(), progress, 3, mFinished, mFileInfo.getFileDownName(), mFileInfo.getLockId(), mFileInfo.getLockUserId());
                            } else {
                                //停止
                                sendStop(progress);
                                return;
                            }


                        }

                        // DownloadService sets this task's pause flag when this video's download is
                        // stopped.
                        if (isPause) {
                            //是否是暂停
                            Log.d(TAG, "删除==暂停" + threadInfo.getFinish());
                            Log.d(TAG, "删除==暂停正在下载=====" + mFinished);
                            // Example: a 4,000,000-byte file with 1,010,000 bytes done gives
                            // progress 25 and finished 1,000,000; the record saves this
                            // rounded-down count while the broadcast carries mFinished.
                            int progress = (int) ((mFinished * 100) / mFileInfo.getLength());
                            String s2 = String.valueOf((int) (mFileInfo.getLength() * (progress / 100.0)));
                            long finished = Long.parseLong(s2);
                            // 把当前进度发送至UI
                            Intent intent1 = new Intent("ACTION_UPDATE");
                            intent1.putExtra("DOWN_PROGRESS", progress);//下载进度
                            intent1.putExtra("DOWN_INDEX", mFileInfo.getIndex());
                            intent1.putExtra("DOWN_FILE_LENGTH", mFinished);//下载合计大小
                            intent1.putExtra("DOWN_FILE_NAME", mFileInfo.getFileDownName());//下载的文件名
                            intent1.putExtra("DOWN_STATE", 0);
                            mContext.sendBroadcast(intent1);

                            mThreadDAO.updateDownData(threadInfo);
                            mFileDAO.updateDownStatueData(mFileInfo.getVideoUrl(), mFileInfo.getVideoId(), progress, 0, finished, mFileInfo.getFileDownName(), mFileInfo.getLockId(), mFileInfo.getLockUserId());

                            return;
                        }

                    }


                    Log.d(TAG, "当前进度== 执行完毕");


                    // 标识线程执行完毕
                    isFinished = true;
                    checkAllThreadFinished();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A network or file error stops the download as a lack of space does, so the row can
                // be started again.
                sendStop((int) ((mFinished * 100) / mFileInfo.getLength()));
            } finally {
                try {

                    // Each of these is still null if setup failed before it was opened, hence the
                    // checks.
                    if (null != conn) {
                        conn.disconnect();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Saves this range's progress and the record's with state 4 (stopped) and sends
         * ACTION_STOP with the given percent.
         */
        private void sendStop(int progress) {
            // mFileInfo is the record last re-read in run, so the stop broadcast carries its
            // current fields.
            Intent intent1 = new Intent("ACTION_STOP");
            intent1.putExtra("fileInfo", mFileInfo);
            intent1.putExtra("DOWN_PROGRESS", progress);//下载进度
            intent1.putExtra("DOWN_FILE_LENGTH", mFinished);//下载文件长度
            intent1.putExtra("DOWN_STATE", 4);
            mContext.sendBroadcast(intent1);
            mThreadDAO.updateDownData(threadInfo);
            mFileDAO.updateDownStatueData(mFileInfo.getVideoUrl(), mFileInfo.getVideoId(), progress, 4, mFinished, mFileInfo.getFileDownName(), mFileInfo.getLockId(), mFileInfo.getLockUserId());
        }
    }

}
