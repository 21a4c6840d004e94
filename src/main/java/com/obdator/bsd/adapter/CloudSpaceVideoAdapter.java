/*
 * Shows cloud-space records as RecyclerView rows, each with an HH:mm time, a content text, an
 * optional thumbnail with a play badge, and a selection circle. Callers fill the list through
 * notifyMessages, which replaces it, or addMessages, which appends to it, and getTime reads the
 * ctime of the last row. Binding picks a thumbnail layout from which of the media and video URLs
 * are set and loads pictures with Glide. Each load records on its bean whether the picture loaded,
 * and the thumbnail click reads that flag before calling showPhoto on the listener given to the
 * constructor. The circle's selection state is stored on the beans.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.RespondBean.RespCloudSpacerListBean;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.RotateTransformation;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnolor.common.utils.LogUtil;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudSpaceVideoAdapter extends RecyclerView.Adapter<CloudSpaceVideoAdapter.CloudSpaceVideoHolder> implements Serializable {

    /**
     * Rows shown by the adapter; getList hands out this same list, so callers can read the
     * selection flags set by the circle clicks.
     */
    private List<RespCloudSpacerListBean> mList;
    private Context mContext;
    private showPhotoListenter mPhotoListenter;
    /**
     * When true, every bound row shows its selection circle; setSelect only stores the flag, so
     * rows already on screen change only after a rebind.
     */
    private boolean isSelect = false;//是否显示多选

    public List<RespCloudSpacerListBean> getList() {
        return mList;
    }

    public CloudSpaceVideoAdapter(Context context, showPhotoListenter listenter) {
        this.mContext = context;
        mList = new ArrayList<>();
        mPhotoListenter = listenter;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Returns this so the call can be chained, for example with a notify call that rebinds the
     * visible rows.
     */
    public CloudSpaceVideoAdapter setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with the contents of operationBeans (an empty list leaves no rows) and
     * then redraws the whole list.
     */
    public void notifyMessages(List<RespCloudSpacerListBean> operationBeans) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            LogUtil.d("L-WL", "notifyMessages: ");
            if (operationBeans.isEmpty()) {
                mList.clear();
            } else {
                mList.clear();
                mList.addAll(operationBeans);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the ctime of the last row, which after addMessages is the last item appended; the
     * list must not be empty, since get(-1) throws IndexOutOfBoundsException.
     */
    public Long getTime() {
        return mList.get(mList.size() - 1).getCtime();
    }

    /**
     * Appends the new items after the existing rows, keeping their order, then redraws everything.
     */
    public void addMessages(List<RespCloudSpacerListBean> operationBeans) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.addAll(operationBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public CloudSpaceVideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloudspace_video, viewGroup, false);
        return new CloudSpaceVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CloudSpaceVideoHolder holder, int position) {

        RespCloudSpacerListBean mBean = mList.get(position);
        //秒转日期
        Long t = mBean.getCtime();
        // The pattern keeps only hours and minutes in the device's default time zone, so records
        // from different days can show the same text.
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        // ctime is in seconds and Date takes milliseconds, so 1,700,000,000 s becomes
        // 1,700,000,000,000 ms.
        String times = sdr.format(new Date(t * 1000L));
        holder.mTvTime.setText(times);
        //内容设置
        holder.mTvContent.setText(mBean.getContent());
        // The circle's visibility is set on every bind because a recycled holder may still carry
        // the state of another row.
        if (isSelect()) {
            holder.mIvVideoSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mIvVideoSelect.setVisibility(View.GONE);
        }
        //视频设置
        showVideoImage(holder, mBean);

        // The drawable follows the bean's isNoSelect flag (true: ic_cs_shi_yuan, false:
        // ic_cs_null_yuan), so the state survives scrolling and rebinding.
        if (mBean.isNoSelect()) {
            holder.mIvVideoSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cs_shi_yuan));
        } else {
            holder.mIvVideoSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cs_null_yuan));
        }

        holder.mIvVideoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag on the bean captured at bind time and swaps the drawable in place
                // rather than rebinding; each bind installs a fresh listener, so a recycled holder
                // acts on its new bean.
                if (mBean.isNoSelect()) {
                    mBean.setNoSelect(false);
                    holder.mIvVideoSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cs_null_yuan));
                } else {
                    mBean.setNoSelect(true);
                    holder.mIvVideoSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cs_shi_yuan));
                }
            }
        });

        holder.mRlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CloudSpaceVideoHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlVideo;
        TextView mTvTime;
        TextView mTvContent;
        ImageView mIvVideoSelect;
        ImageView mIvVideoPhoto;
        ImageView mIvPlayVideo;

        public CloudSpaceVideoHolder(View itemView) {
            super(itemView);
            mRlVideo = itemView.findViewById(R.id.rl_video);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mIvVideoSelect = itemView.findViewById(R.id.iv_video_select);
            mIvVideoPhoto = itemView.findViewById(R.id.iv_video_photo);
            mIvPlayVideo = itemView.findViewById(R.id.iv_play_video);
        }
    }

    public interface showPhotoListenter {
        void showPhoto(RespCloudSpacerListBean bean);

        void showMsgContent(RespCloudSpacerListBean operationBean);
    }

    /**
     * Picks one of four layouts from which URLs are non-empty: media plus video shows the picture
     * and play badge, media only shows just the picture, video only shows the badge over a black
     * frame, and neither hides both views. Pictures go through the rotating loader when
     * isHaveQ1ProJia accepts the bean's dkinds.
     */
    private void showVideoImage(CloudSpaceVideoHolder holder, RespCloudSpacerListBean bean) {
        //带图片带视频
        if (!TextUtils.isEmpty(bean.getMediaUrl()) && !TextUtils.isEmpty(bean.getVideoUrl())) {
            //图片
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            //视频
            holder.mIvPlayVideo.setVisibility(View.VISIBLE);
            if (ProjectLockComparisonUtil.isHaveQ1ProJia(bean.getDkinds())) {
                //图片旋转
                showLockTypePicProJia(holder, bean);
            } else {
                showLockTypePic(holder, bean);

            }
            //带图片不带视频
        } else if (!TextUtils.isEmpty(bean.getMediaUrl()) && TextUtils.isEmpty(bean.getVideoUrl())) {
            //图片
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            //视频
            holder.mIvPlayVideo.setVisibility(View.GONE);
            //图片
            if (ProjectLockComparisonUtil.isHaveQ1ProJia(bean.getDkinds())) {
                //图片旋转
                showLockTypePicProJia(holder, bean);
            } else {
                showLockTypePic(holder, bean);

            }
            //纯视频
        } else if (TextUtils.isEmpty(bean.getMediaUrl()) && !TextUtils.isEmpty(bean.getVideoUrl())) {
            //图片
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            //视频
            holder.mIvPlayVideo.setVisibility(View.VISIBLE);

            // Cancels any Glide load still aimed at this recycled ImageView and removes its image,
            // so a picture from an earlier row cannot appear over the black frame.
            Glide.with(BaseApplication.getContext()).clear(holder.mIvVideoPhoto);
            holder.mIvVideoPhoto.setImageDrawable(null);
            holder.mIvVideoPhoto.setBackgroundResource(R.color.black);
        } else {
            //图片
            holder.mIvVideoPhoto.setVisibility(View.GONE);
            //视频
            holder.mIvPlayVideo.setVisibility(View.GONE);
        }

        // Calls showPhoto when the media URL is set, is not the text "null" and its last load
        // succeeded (urlShow); failing that, a set, non-"null" video URL also calls showPhoto with
        // the same bean, and otherwise the click does nothing.
        holder.mIvVideoPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!TextUtils.isEmpty(bean.getMediaUrl()) && !bean.getMediaUrl().equals("null") && bean.isUrlShow()) {
                    mPhotoListenter.showPhoto(bean);
                } else {
                    if (!TextUtils.isEmpty(bean.getVideoUrl()) && !bean.getVideoUrl().equals("null")) {
                        mPhotoListenter.showPhoto(bean);
                    }
                }
            }
        });
    }

    /**
     * Loads the media picture into the thumbnail, showing ic_msg_default while loading, on error
     * and when the URL is empty. A URL whose first four characters are "http" (https included) is
     * used as given, and any other value is prefixed with SaveUtil.getPictureDomain().
     */
    private void showLockTypePic(CloudSpaceVideoHolder holder, RespCloudSpacerListBean bean) {
        if (!TextUtils.isEmpty(bean.getMediaUrl())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_msg_default)
                    .error(R.drawable.ic_msg_default)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);


            String tx = bean.getMediaUrl().substring(0, 4);
            if (tx.equals("http")) {
                Glide.with(BaseApplication.getContext())
                        .load(bean.getMediaUrl())
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks return false, so Glide still shows the error drawable
                            // or the image itself; they only record the outcome in urlShow for the
                            // click handler.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                bean.setUrlShow(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                bean.setUrlShow(true);
                                return false;
                            }
                        })
                        .apply(options)
                        .into(holder.mIvVideoPhoto);
            } else {
                Glide.with(BaseApplication.getContext())
                        .load(SaveUtil.getPictureDomain() + bean.getMediaUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                bean.setUrlShow(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                bean.setUrlShow(true);
                                return false;
                            }
                        })
                        .apply(options)
                        .into(holder.mIvVideoPhoto);
            }
        } else {
            holder.mIvVideoPhoto.setImageResource(R.drawable.ic_msg_default);
        }
    }


    /**
     * Same loading and urlShow tracking as showLockTypePic, plus a RotateTransformation of -90
     * degrees.
     */
    private void showLockTypePicProJia(CloudSpaceVideoHolder holder, RespCloudSpacerListBean bean) {
        if (!TextUtils.isEmpty(bean.getMediaUrl())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_msg_default)
                    .error(R.drawable.ic_msg_default)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .transform(new RotateTransformation(-90f))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            String tx = bean.getMediaUrl().substring(0, 4);
            if (tx.equals("http")) {
                Glide.with(BaseApplication.getContext())
                        .load(bean.getMediaUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                bean.setUrlShow(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                bean.setUrlShow(true);
                                return false;
                            }
                        })
                        .apply(options)
                        .into(holder.mIvVideoPhoto);
            } else {
                Glide.with(BaseApplication.getContext())
                        .load(SaveUtil.getPictureDomain() + bean.getMediaUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                bean.setUrlShow(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                bean.setUrlShow(true);
                                return false;
                            }
                        })
                        .apply(options)
                        .into(holder.mIvVideoPhoto);
            }
        } else {
            holder.mIvVideoPhoto.setImageResource(R.drawable.ic_msg_default);
        }
    }


    /**
     * Written by the background thread started in changeFileSize.
     */
    private String fileSize;

    /**
     * Starts a thread that opens an HttpURLConnection, reads the content length and stores it in
     * fileSize, formatted by byteToMB; an unknown length is -1 and gives "-1 B". An IOException is
     * only printed and leaves fileSize as it was.
     */
    private String changeFileSize(final String file) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                String url = file;
                HttpURLConnection con = null;
                try {
                    URL mUrl = new URL(file);
                    con = (HttpURLConnection) mUrl.openConnection();
                    int size = con.getContentLength();
                    fileSize = byteToMB(size);
                    LogUtil.d("L-WL", "集合==size文件大小==" + size + "===url==" + url + "====fileSize==" + fileSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        return fileSize;
    }


    /**
     * Formats a byte count in binary units: one decimal for GB, and for MB or KB two decimals up
     * to 100 and none above. So 5,242,880 gives "5.00 MB", 157,286,400 gives "150 MB", 2,048 gives
     * "2.00 KB", and 1,024 falls through to "1024 B" because the KB test is strict. The default
     * locale sets the decimal separator.
     */
    private String byteToMB(long bytes) {
        if (bytes >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", (float) bytes / (1024 * 1024 * 1024));
        }
        if (bytes >= 1024 * 1024) {
            float f = (float) bytes / (1024 * 1024);
            return String.format(f > 100 ? "%.0f MB" : "%.2f MB", f);
        }
        if (bytes > 1024) {
            float f = (float) bytes / (1024);
            return String.format(f > 100 ? "%.0f KB" : "%.2f KB", f);
        }
        return String.format("%d B", bytes);
    }
}
