/*
 * Backs a RecyclerView list of cloud-space video downloads, where each DownVideoFileBean row shows
 * its text, a month-day label, a thumbnail, a progress bar and a status text chosen by its
 * download status code. Callers fill the list with addDownListData or notifyMessages, then push
 * service progress through updateProgress, which changes the row's bean in place and redraws.
 * After adding data, after each progress update and after nDChangedupdateCacheSize, the adapter
 * re-sums the stored bytes and reports the total to the updateCacheListenter given at
 * construction. Tapping a row's thumbnail or container sends a start or stop intent to
 * DownloadService, gated on free space and on which video the DAO reports as already caching.
 */
package com.obdator.bsd.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.activity.VideoMsgActivity;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.db.bean.DownVideoFileBean;
import com.obdator.bsd.db.databases.DownVideoStatusBeanDao;
import com.obdator.bsd.db.databases.ThreadVideoInfoBeanDao;
import com.obdator.bsd.download.video.DownloadService;
import com.obdator.bsd.utils.FileUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CloudSpaceDownVideoAdapter extends RecyclerView.Adapter<CloudSpaceDownVideoAdapter.CloudSpaceDownVideoHolder> {
    private Context mContext;
    private List<DownVideoFileBean> mList;
    private DownVideoStatusBeanDao downVideoStatusBeanDao;
    private ThreadVideoInfoBeanDao mThreadVideoInfoBeanDao;
    /**
     * Changed only through setDelete and read through isDelete; binding does not consult it.
     */
    private boolean isDelete = false;

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Returns the adapter so setDelete and setSelect calls can be chained.
     */
    public CloudSpaceDownVideoAdapter setDelete(boolean delete) {
        isDelete = delete;
        return this;
    }

    /**
     * 文件总体积
     */
    private long totalSize = 0;

    /**
     * The listener must be non-null, because getDownFileSize calls it without a check after every
     * add and progress update.
     */
    public CloudSpaceDownVideoAdapter(Context context, updateCacheListenter cacheListenter) {
        mContext = context;
        mCacheListenter = cacheListenter;
        mList = new ArrayList<>();
        downVideoStatusBeanDao = new DownVideoStatusBeanDao(mContext);
        mThreadVideoInfoBeanDao = new ThreadVideoInfoBeanDao(mContext);
        isDelete = false;
    }

    /**
     * Returns the live backing list, not a copy, so selection flags flipped by row clicks are
     * visible to the caller.
     */
    public List<DownVideoFileBean> getList() {
        return mList;
    }

    /**
     * When true, every bound row shows its selection circle; rows already on screen change only
     * after a notify call.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public CloudSpaceDownVideoAdapter setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    /**
     * Redraws all rows, then re-reports the total stored size, for callers that changed beans in
     * the list themselves.
     */
    public void nDChangedupdateCacheSize() {
        notifyDataSetChanged();
        getDownFileSize();
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each item twice.
     */
    public void addDownListData(List<DownVideoFileBean> downList) {
        mList.addAll(downList);
        notifyDataSetChanged();
        getDownFileSize();
    }

    /**
     * Empties the list without calling getDownFileSize, so the listener keeps its last reported
     * total.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole contents with messageBeans, and an empty list leaves the adapter empty;
     * unlike addDownListData it does not re-report the cache size.
     */
    public void notifyMessages(List<DownVideoFileBean> messageBeans) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            LogUtil.d("L-WL", "notifyMessages: ");
            if (messageBeans.isEmpty()) {
                mList.clear();
            } else {
                mList.clear();
                mList.addAll(messageBeans);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CloudSpaceDownVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloudspace_down_video, parent, false);
        return new CloudSpaceDownVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CloudSpaceDownVideoHolder holder, int position) {
        // Each bind installs new click listeners that capture this bean, so a recycled holder
        // always acts on the item it currently shows.
        final DownVideoFileBean mBean = mList.get(position);
        holder.mTvContent.setText(mBean.getContent());
        //10位长度 获取的10位长度 需要x1000
        long times = mBean.getTime() * 1000L;
        String minute = new SimpleDateFormat("MM-dd").format(times);
        holder.mTvTime.setText(minute);
        // Status 5 is the finished state: the save button and play icon appear, the progress bar
        // and byte counter hide, and the status text shows the full size.
        if (mBean.getDownStatus() == 5) {
            holder.mLlSaveTp.setVisibility(View.VISIBLE);
            holder.mPbVideo.setVisibility(View.INVISIBLE);
            holder.mTvFileSize.setVisibility(View.GONE);
            holder.mIvPlayVideo.setVisibility(View.VISIBLE);
            holder.mTvState.setText(byteToMB(mBean.getFileSize()));
            /**空间不足**/
        } else if (mBean.getDownStatus() == 4) {
            holder.mLlSaveTp.setVisibility(View.GONE);
            holder.mPbVideo.setVisibility(View.VISIBLE);
            holder.mTvFileSize.setVisibility(View.VISIBLE);
            holder.mIvPlayVideo.setVisibility(View.GONE);
            holder.mTvState.setText("下载失败，空间不足");
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.bg_main_top));
            // Shows downloaded over total bytes, e.g. 1572864 of 10485760 bytes reads "1.50
            // MB/10.00 MB".
            holder.mTvFileSize.setText(byteToMB(mBean.getFileUpdateLength()) + "/" + byteToMB(mBean.getFileSize()));
        } else if (mBean.getDownStatus() == 3) {
            holder.mLlSaveTp.setVisibility(View.GONE);
            holder.mPbVideo.setVisibility(View.VISIBLE);
            holder.mTvFileSize.setVisibility(View.VISIBLE);
            holder.mIvPlayVideo.setVisibility(View.GONE);
            holder.mTvState.setText("正在缓存");
            holder.mTvFileSize.setText(byteToMB(mBean.getFileUpdateLength()) + "/" + byteToMB(mBean.getFileSize()));
        } else if (mBean.getDownStatus() == 2) {
            holder.mLlSaveTp.setVisibility(View.GONE);
            holder.mPbVideo.setVisibility(View.VISIBLE);
            holder.mTvFileSize.setVisibility(View.VISIBLE);
            holder.mIvPlayVideo.setVisibility(View.GONE);
            // Waiting rows get a three-day window: a differDay result of 3 or more shows the
            // expired label, otherwise the days left, e.g. 1 gives "2天后过期".
            if (differDay(mBean) >= 3) {
                SpannableStringBuilder span = new SpannableStringBuilder();
                span.append("等待中|已过期");
                //重新定义颜色
                span.setSpan(new ForegroundColorSpan(Color.rgb(254, 58, 54)), 3, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTvState.setText(span);
            } else {
                int day = 3 - differDay(mBean);
                SpannableStringBuilder s2 = new SpannableStringBuilder();
                s2.append("等待中|" + day + "天后过期");
                // The red span runs from the separator to the end, so it grows with the number of
                // digits in day.
                s2.setSpan(new ForegroundColorSpan(Color.rgb(254, 58, 54)), 3, s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTvState.setText(s2);
            }
            holder.mTvFileSize.setText(byteToMB(mBean.getFileUpdateLength()) + "/" + byteToMB(mBean.getFileSize()));
        } else if (mBean.getDownStatus() == 1) {
            /**过期**/
            holder.mLlSaveTp.setVisibility(View.GONE);
            holder.mPbVideo.setVisibility(View.VISIBLE);
            holder.mTvFileSize.setVisibility(View.VISIBLE);
            holder.mIvPlayVideo.setVisibility(View.GONE);
            holder.mTvState.setText("下载失败,已过期");
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.bg_main_top));
            holder.mTvFileSize.setText(byteToMB(mBean.getFileUpdateLength()) + "/" + byteToMB(mBean.getFileSize()));
        } else if (mBean.getDownStatus() == 0) {
            holder.mLlSaveTp.setVisibility(View.GONE);
            holder.mPbVideo.setVisibility(View.VISIBLE);
            holder.mTvFileSize.setVisibility(View.VISIBLE);
            holder.mIvPlayVideo.setVisibility(View.GONE);
            // Status 0 uses the same three-day rule as status 2, with a longer paused prefix.
            if (differDay(mBean) >= 3) {
                SpannableStringBuilder span = new SpannableStringBuilder();
                span.append("[等待中,已暂停]| 已过期");
                //重新定义颜色
                span.setSpan(new ForegroundColorSpan(Color.rgb(254, 58, 54)), 9, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTvState.setText(span);
            } else {
                int day = 3 - differDay(mBean);
                SpannableStringBuilder s2 = new SpannableStringBuilder();
                s2.append("[等待中,已暂停]| " + day + "天后过期");
                s2.setSpan(new ForegroundColorSpan(Color.rgb(254, 58, 54)), 9, s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTvState.setText(s2);
            }
            holder.mTvFileSize.setText(byteToMB(mBean.getFileUpdateLength()) + "/" + byteToMB(mBean.getFileSize()));
        }

        // The circle's visibility follows the adapter-wide isSelect flag, while its filled or
        // empty icon follows each bean's own isNoSelect flag.
        if (isSelect()) {
            holder.mIvVideoSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mIvVideoSelect.setVisibility(View.GONE);
        }
        if (mBean.isNoSelect()) {
            holder.mIvVideoSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cs_shi_yuan));
        } else {
            holder.mIvVideoSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cs_null_yuan));
        }
        showVideoImage(holder, mBean);
        // Flips the bean's flag and the icon directly, without notifying the adapter, so only this
        // row changes.
        holder.mIvVideoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean.isNoSelect()) {
                    mBean.setNoSelect(false);
                    holder.mIvVideoSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cs_null_yuan));
                } else {
                    mBean.setNoSelect(true);
                    holder.mIvVideoSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cs_shi_yuan));
                }
            }
        });
        holder.mLlSaveTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast("保存视频成功");
                // Saves the local file whose path updateProgress stored in the bean.
                FileUtils.saveVideo(mContext,new File(mBean.getFileDownName()));

            }
        });
        // The thumbnail and the row container both start or stop the download in the same way.
        holder.mIvVideoPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downVideoFile(mBean);
            }
        });
        holder.mRlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downVideoFile(mBean);
            }
        });
        holder.mIvPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("info", "播放视频路径" + mBean.getFileDownName());

                // The "path" extra carries the local file name stored by updateProgress; the
                // activity is started from mContext.
                Intent intent =new Intent();
                intent.setClass(BaseApplication.getContext(), VideoMsgActivity.class);
                intent.putExtra("path", mBean.getFileDownName());
                intent.putExtras(new Bundle());
                mContext.startActivity(intent);
            }
        });

        // getFinish is cut to int and passed as is, so the bar's maximum must match the scale the
        // service reports progress in.
        int progress = (int) (mBean.getFinish());
        Log.d("info", "下载进度" + progress);
        holder.mPbVideo.setProgress(progress);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * id is a position in mList, not a database key, and ids at or past the list size are ignored.
     * fileSize is stored as the downloaded length, not the total, which is why the counter shows
     * it before the slash. Each call redraws every row and re-reports the total size.
     */
    public void updateProgress(int id, long finish, long fileSize, String fileDownPath, int downStatus) {
        Log.i("info", "当前进度 ===刷新id==" + id + "====文件长度=====" + fileSize);
        if (mList != null && mList.size() > 0 && id < mList.size()) {
            DownVideoFileBean mBean = mList.get(id);
            mBean.setFinish(finish);
            mBean.setFileUpdateLength(fileSize);
            mBean.setFileDownName(fileDownPath);
            mBean.setDownStatus(downStatus);
            notifyDataSetChanged();
            getDownFileSize();
        }
    }

    /**
     * Shows a toast instead when FileUtils reports too little space for the full file size.
     * Otherwise it asks the DAO for a status-3 (caching) record under this bean's lock and user
     * ids. If one exists, only that same video may be toggled and any other row gets a
     * "downloading" toast, so one download per lock runs at a time. If none exists, the toggle
     * happens only when CustomClickUtil.isFastClick() returns true.
     */
    private void downVideoFile(DownVideoFileBean mBean) {

        if (FileUtils.isEnoughForDownload(mBean.getFileSize())) {
            List<DownVideoFileBean> download = downVideoStatusBeanDao.queryOneStatue(3, mBean.getLockId(), mBean.getLockUserId());
            if (download != null && download.size() > 0) {
                if (download.get(0).getVideoId().equals(mBean.getVideoId())) {
                    // Statuses 0, 2 and 4 send ACTION_START and status 3 sends ACTION_STOP;
                    // statuses 1 and 5 send nothing.
                    if (mBean.getDownStatus() == 0 || mBean.getDownStatus() == 2 || mBean.getDownStatus() == 4) {
                        Intent intent = new Intent(mContext, DownloadService.class);
                        intent.setAction("ACTION_START");
                        intent.putExtra("fileInfo", mBean);
                        mContext.startService(intent);
                    } else if (mBean.getDownStatus() == 3) {
                        Intent intent = new Intent(mContext, DownloadService.class);
                        intent.setAction("ACTION_STOP");
                        intent.putExtra("fileInfo", mBean);
                        mContext.startService(intent);
                    }
                } else {
                    ToastUtil.showToast("正在下载...");
                }

            } else {
                if (CustomClickUtil.isFastClick()) {
                    if (mBean.getDownStatus() == 0 || mBean.getDownStatus() == 2 || mBean.getDownStatus() == 4) {
                        Intent intent = new Intent(mContext, DownloadService.class);
                        intent.setAction("ACTION_START");
                        intent.putExtra("fileInfo", mBean);
                        mContext.startService(intent);
                    } else if (mBean.getDownStatus() == 3) {
                        Intent intent = new Intent(mContext, DownloadService.class);
                        intent.setAction("ACTION_STOP");
                        intent.putExtra("fileInfo", mBean);
                        mContext.startService(intent);
                    }
                }
            }
        } else {
            ToastUtil.showToast("手机内存不足，无法下载");
        }

    }

    /**
     * Receives the summed byte total computed by getDownFileSize.
     */
    public interface updateCacheListenter {
        void updateSpaceCache(long size);
    }

    public updateCacheListenter mCacheListenter;

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    class CloudSpaceDownVideoHolder extends RecyclerView.ViewHolder {
        TextView mTvContent, mTvTime;
        ImageView  mIvVideoPhoto, mIvVideoSelect,mIvPlayVideo;
        ProgressBar mPbVideo;
        RelativeLayout mRlVideo;
        TextView mTvState, mTvFileSize;
        LinearLayout mLlSaveTp;

        public CloudSpaceDownVideoHolder(@NonNull View itemView) {
            super(itemView);
            mRlVideo = itemView.findViewById(R.id.rl_video);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mIvVideoSelect = itemView.findViewById(R.id.iv_video_select);
            mPbVideo = itemView.findViewById(R.id.pb_video);
            mTvState = itemView.findViewById(R.id.tv_state);
            mTvFileSize = itemView.findViewById(R.id.tv_filesize);
            mLlSaveTp = itemView.findViewById(R.id.ll_save_tp);
            mIvVideoPhoto = itemView.findViewById(R.id.iv_video_photo);
            mIvPlayVideo=itemView.findViewById(R.id.iv_play_video);
        }
    }

    /**
     * 加载图片
     *
     * @param alarmBean
     */
    private void showVideoImage(CloudSpaceDownVideoHolder holder, DownVideoFileBean alarmBean) {
        // A non-empty media URL always loads a picture, whatever the video URL; a video URL alone
        // gives a black placeholder; with neither, the thumbnail is hidden.
        if (!TextUtils.isEmpty(alarmBean.getMediaUrl()) && !TextUtils.isEmpty(alarmBean.getVideoUrl())) {
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            showLockTypePic(holder, alarmBean);
        } else if (!TextUtils.isEmpty(alarmBean.getMediaUrl()) && TextUtils.isEmpty(alarmBean.getVideoUrl())) {
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            showLockTypePic(holder, alarmBean);
        } else if (TextUtils.isEmpty(alarmBean.getMediaUrl()) && !TextUtils.isEmpty(alarmBean.getVideoUrl())) {
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            // Clearing the Glide request first stops a load started for an earlier item in this
            // recycled view from later replacing the black background.
            Glide.with(BaseApplication.getContext()).clear(holder.mIvVideoPhoto);
            holder.mIvVideoPhoto.setImageDrawable(null);
            holder.mIvVideoPhoto.setBackgroundResource(R.color.black);
        } else {
            holder.mIvVideoPhoto.setVisibility(View.GONE);
        }
    }

    /***显示照片***/
    private void showLockTypePic(CloudSpaceDownVideoHolder holder, DownVideoFileBean alarmBean) {

        if (!TextUtils.isEmpty(alarmBean.getMediaUrl())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_msg_default)
                    .error(R.drawable.ic_msg_default)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // URLs starting with "http" load as given; anything else is treated as a relative path
            // and prefixed with SaveUtil.getPictureDomain(), e.g. "/pic/a.jpg" becomes that domain
            // followed by "/pic/a.jpg".
            if (alarmBean.getMediaUrl().substring(0, 4).equals("http")) {
                //地址是http类型的
                Glide.with(BaseApplication.getContext())
                        .load(alarmBean.getMediaUrl())
                        .apply(options)
                        .into(holder.mIvVideoPhoto);
            } else {//读取图片地址
                Glide.with(BaseApplication.getContext())
                        .load(SaveUtil.getPictureDomain() + alarmBean.getMediaUrl())
                        .apply(options)
                        .into(holder.mIvVideoPhoto);
            }
        } else {
            holder.mIvVideoPhoto.setImageResource(R.drawable.ic_msg_default);
        }


    }

    /**
     * 获取相差的时间
     *
     * @param mBean
     * @return
     */
    private int differDay(DownVideoFileBean mBean) {
        // Passes the current time and the bean's expiration time to DateUtils.getDayOffset and
        // returns its result unchanged; the binding compares it against 3.
        long now = System.currentTimeMillis();
        //相差的时间
        int day = DateUtils.getDayOffset(now, mBean.getExpirationTime());
        LogUtil.d("L-WL", "相差的时间===" + day);
        return day;
    }

    /***
     * 文件长度
     */
    private String byteToMB(long size) {
        // Uses 1024 bytes per KB. Values above 100 in a unit drop the decimals, e.g. 209715200
        // bytes gives "200 MB" while 1572864 gives "1.50 MB". Exactly 1024 falls to the byte
        // branch as "1024 B", because that test is strictly greater.
        String fString = "";
        if (size >= 1024 * 1024 * 1024) {
            float kSize = size / (1024f * 1024 * 1024);
            fString = String.format("%.1f GB", kSize);
        } else if (size >= 1024 * 1024) {
            float kSize = size / (1024f * 1024);
            if (kSize > 100)
                fString = String.format("%.0f MB", kSize);
            else
                fString = String.format("%.2f MB", kSize);
        } else if (size > 1024) {
            float kSize = size / 1024f;
            if (kSize > 100)
                fString = String.format("%.0f KB", kSize);
            else
                fString = String.format("%.2f KB", kSize);
        } else {
            fString = String.format("%d B", size);
        }
        return fString;
    }

    /**
     * Finished rows (status 5) count their full size, status 4 rows count nothing, and all others
     * count the bytes downloaded so far; e.g. a finished 10 MB file plus a 3 MB partial one
     * reports 13 MB. An empty list reports 0.
     */
    private void getDownFileSize() {
        totalSize = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                DownVideoFileBean mBean = mList.get(i);
                if (mBean.getDownStatus() == 5) {
                    totalSize += mBean.getFileSize();
                } else if (mBean.getDownStatus() == 4) {
                    totalSize += 0;
                } else {
                    totalSize += mBean.getFileUpdateLength();
                }
            }
            Log.d("info", "缓存大小======1111====" + totalSize);
            mCacheListenter.updateSpaceCache(totalSize);
        } else {
            mCacheListenter.updateSpaceCache(0);
        }

    }

    /**
     * On API 29 exactly, inserts a MediaStore row carrying the file path and broadcasts a media
     * scan for the returned Uri; on other levels it broadcasts a scan for the path parsed as a
     * Uri.
     */
    private void saveVideo(File video) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            //视频的路径
            contentValues.put(MediaStore.MediaColumns.DATA, video.getAbsolutePath());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");

            Uri uri = BaseApplication.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            //通知系统更新
            BaseApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else {
            try {
                MediaStore.Video.Media.getContentUri(video.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //通知系统更新
            BaseApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(video.getAbsolutePath())));
        }
    }
}
