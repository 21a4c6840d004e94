/*
 * Shows a RecyclerView list of ResMessageListBean messages, each row with a day column, an
 * optional day divider, the time of day, sender, device name, content and an optional picture or
 * video thumbnail. notifyMessages replaces the rows and addMessages appends to them, and both
 * redraw the whole list; getTime reads the last row's timestamp. onBindViewHolder turns each
 * bean's seconds timestamp into a day string, compares it with the previous row and with the
 * reference days from DateUtils, then passes the media to showMsgImage, which picks one of two
 * Glide loaders. Taps go to the showPhotoListenter given at construction, and the loaders store
 * each load's outcome in the bean's isUrlShow flag, which the photo tap handler reads.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.RotateTransformation;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgHolder> {
    private Context mContext;
    /**
     * Backing list owned by the adapter; getList hands out this same list, so a caller that edits
     * it must still trigger a notify call before the rows change.
     */
    private List<ResMessageListBean> mList;
    private showPhotoListenter mPhotoListenter;
    private boolean isToday = true;
    private boolean iscc = false;
    private int mIndex = 0;

    public List<ResMessageListBean> getList() {
        return mList;
    }

    /**
     * Every click handler calls mPhotoListenter without a null check, so a non-null listener must
     * be passed here.
     */
    public MsgAdapter(Context context, showPhotoListenter photoListenter) {
        mContext = context;
        mList = new ArrayList<>();
        mPhotoListenter = photoListenter;
    }

    /**
     * Empties the same list object that getList returned, so any caller holding that reference
     * sees it empty too.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows by clear then addAll, so the adapter keeps its own ArrayList and later
     * edits to the caller's list are not shown; an empty list just empties the rows, and list
     * itself must be non-null because isEmpty is called on it.
     */
    public void notifyMessages(List<ResMessageListBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            LogUtil.d("MsgAdapter", "notifyMessages: ");
            if (list.isEmpty()) {
                mList.clear();
            } else {
                mList.clear();
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the raw ctime of the last row, which binding treats as seconds; on an empty list
     * mList.get(-1) throws IndexOutOfBoundsException, so callers must check getItemCount first.
     */
    public Long getTime() {
        return mList.get(mList.size() - 1).getCtime();
    }

    /**
     * Appends after the existing rows and redraws all of them, so the first appended row's date
     * column is compared with the old last row when it is bound.
     */
    public void addMessages(List<ResMessageListBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type; inflating with the parent and false gives the row correct
        // layout params without attaching it, which RecyclerView does itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_new_list, parent, false);
        MsgHolder holder = new MsgHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
        ResMessageListBean mMsgBean = mList.get(position);
        holder.mTvDeviceName.setText(mMsgBean.getDname());
        // ctime is in seconds, so multiplying by 1000 gives the milliseconds that
        // SimpleDateFormat.format accepts as a Number; d is the day as yyyy-MM-dd in the device's
        // default time zone.
        Long time = mMsgBean.getCtime() * 1000;
        String d = new SimpleDateFormat("yyyy-MM-dd").format(time);
        // The left date column appears only on the first row of each day: row 0 always shows it,
        // and a later row hides it when its day equals the previous row's. For rows A, B and C on
        // one day and D on the next, only A and D show a date. INVISIBLE instead of GONE keeps the
        // column's width so the content stays aligned.
        if (position == 0) {
            holder.llLeftTime.setVisibility(View.VISIBLE);
            holder.mTvMsgTime.setText(d);
            holder.mTvMsgDate
                    .setText(com.ralnolor.common.utils.DateUtils.getWeekOfDate(com.ralnolor.common.utils.DateUtils.longToDate(time)));
        } else {
            if (position <= getList().size() - 1) {
                Long time1 = mList.get(position - 1).getCtime() * 1000;
                String d1 = new SimpleDateFormat("yyyy-MM-dd").format(time1);
                if (com.ralnolor.common.utils.DateUtils.compare_date(d, d1) == 0) {
                    holder.llLeftTime.setVisibility(View.INVISIBLE);
                } else {
                    holder.llLeftTime.setVisibility(View.VISIBLE);
                    holder.mTvMsgTime.setText(d);
                    holder.mTvMsgDate
                            .setText(com.ralnolor.common.utils.DateUtils.getWeekOfDate(com.ralnolor.common.utils.DateUtils.longToDate(time)));
                }
            }
        }
        // Picks one divider style, and the first branch whose day matches and whose bean flag is
        // set wins; compare_date returning 0 means the two day strings are equal. The flags
        // isTimeShow, isTimeZShow, isTimeQShow and isTimeBShow come from the bean, so whoever
        // fills the list decides which row of a day carries the divider.
        if (com.ralnolor.common.utils.DateUtils.compare_date(com.ralnolor.common.utils.DateUtils.getTodayday(), d) == 0
                && mMsgBean.isTimeShow()) {
            holder.mLlMsgTop.setVisibility(View.VISIBLE);
            holder.mTvMsgDetailTime.setVisibility(View.VISIBLE);
            holder.viewLeft.setVisibility(View.VISIBLE);
            holder.viewRight.setVisibility(View.VISIBLE);
            holder.viewTimeDivider.setVisibility(View.VISIBLE);

            if (com.ralnolor.common.utils.DateUtils.compare_date(com.ralnolor.common.utils.DateUtils.getTodayday(), d) == 0) {
                holder.mTvMsgDetailTime.setText("今天");
            }
        } else if (com.ralnolor.common.utils.DateUtils.compare_date(com.ralnolor.common.utils.DateUtils.getYesterday(), d) == 0
                && mMsgBean.isTimeZShow()) {
            holder.mLlMsgTop.setVisibility(View.VISIBLE);
            holder.mTvMsgDetailTime.setVisibility(View.VISIBLE);
            holder.viewLeft.setVisibility(View.VISIBLE);
            holder.viewRight.setVisibility(View.VISIBLE);
            holder.viewTimeDivider.setVisibility(View.VISIBLE);

            if (com.ralnolor.common.utils.DateUtils.compare_date(com.ralnolor.common.utils.DateUtils.getYesterday(), d) == 0) {
                holder.mTvMsgDetailTime.setText("昨天");
            }
        } else if (com.ralnolor.common.utils.DateUtils.compare_date(com.ralnolor.common.utils.DateUtils.getQianday(), d) == 0
                && mMsgBean.isTimeQShow()) {
            holder.mLlMsgTop.setVisibility(View.VISIBLE);
            holder.mTvMsgDetailTime.setVisibility(View.VISIBLE);
            holder.viewLeft.setVisibility(View.VISIBLE);
            holder.viewRight.setVisibility(View.VISIBLE);
            holder.viewTimeDivider.setVisibility(View.VISIBLE);

            if (com.ralnolor.common.utils.DateUtils.compare_date(com.ralnolor.common.utils.DateUtils.getQianday(), d) == 0) {
                holder.mTvMsgDetailTime.setText("前天");
            }
        } else if (com.ralnolor.common.utils.DateUtils.compare_date(com.ralnolor.common.utils.DateUtils.getQianday(), d) == -1
                && mMsgBean.isTimeBShow()) {
            holder.mLlMsgTop.setVisibility(View.VISIBLE);
            holder.viewLeft1.setVisibility(View.VISIBLE);
            holder.viewRight1.setVisibility(View.VISIBLE);
            holder.viewLeft.setVisibility(View.GONE);
            holder.viewRight.setVisibility(View.GONE);
            holder.mTvMsgDetailTime.setVisibility(View.GONE);
            holder.viewTimeDivider.setVisibility(View.GONE);
        } else {
            holder.mLlMsgTop.setVisibility(View.GONE);
            holder.mTvMsgDetailTime.setVisibility(View.GONE);
            holder.viewLeft.setVisibility(View.GONE);
            holder.viewRight.setVisibility(View.GONE);
            holder.viewLeft1.setVisibility(View.GONE);
            holder.viewRight1.setVisibility(View.GONE);
        }

        // The full pattern has a space at index 10, so substring(10) keeps " HH:mm:ss" with that
        // leading space; the date itself is already shown by the left column.
        Long time_detail = mMsgBean.getCtime() * 1000;
        String time_text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time_detail);
        holder.mTvMsgDltime.setText(time_text.substring(10));
        holder.mTvUserName.setText(mMsgBean.getCuName());
        holder.mTvContent.setText(mMsgBean.getContent());
        showMsgImage(holder, mMsgBean);
        // Both halves of the row open the content of the bean captured for this bind, so a
        // recycled row reports the item it was last bound to.
        holder.mLLright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoListenter.showMsgContent(mMsgBean);
            }
        });
        holder.mLLleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoListenter.showMsgContent(mMsgBean);
            }
        });
    }

    /**
     * Chooses the media slot's look from the two URLs, treating both an empty string and the
     * literal text "null" as absent: both present gives a thumbnail with a play icon, only a media
     * URL gives a thumbnail alone, and only a video URL gives a black box with a play icon. With
     * neither, the slot is hidden, except that a media URL of "null" on mtype 1 or 4 shows
     * ic_msg_default.
     */
    private void showMsgImage(final MsgHolder holder, final ResMessageListBean bean) {
        LogUtil.d("MsgAdapter", "图片路径==== " + bean.getMediaUrl() + "====" + bean.getVideoUrl());
        // Restores the layout background captured by MsgHolder, because the video-only branch
        // replaces it with solid black and a recycled holder would otherwise keep that.
        holder.mIvVideoPhoto.setBackground(holder.mPhotoBackground);
        if (!TextUtils.isEmpty(bean.getMediaUrl()) && !bean
                .getMediaUrl().equals("null") &&
                !TextUtils.isEmpty(bean.getVideoUrl()) && !bean
                .getVideoUrl().equals("null")) {
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            holder.mIvPlayVideo.setVisibility(View.VISIBLE);
            // Thumbnails are loaded only for mtype 1, 2, 4 and 6; the isHaveQ1ProJia and
            // isHaveQ5Pro checks on dkinds send the bean to the loader that rotates the image.
            if (bean.getMtype() == 1 || bean.getMtype() == 2 || bean
                    .getMtype() == 4 || bean.getMtype() == 6) {
                if (ProjectLockComparisonUtil.isHaveQ1ProJia(bean.getDkinds()) || ProjectLockComparisonUtil.isHaveQ5Pro(bean.getDkinds())) {
                    showLockTypePicProJia(holder, bean);
                } else {
                    showLockTypePic(holder, bean);
                }
            }
        } else if ((!TextUtils.isEmpty(bean.getMediaUrl()) && !bean
                .getMediaUrl().equals("null") &&
                TextUtils.isEmpty(bean.getVideoUrl())) || (!TextUtils.isEmpty(bean
                .getMediaUrl()) && !bean.getMediaUrl().equals("null") &&
                !TextUtils.isEmpty(bean.getVideoUrl()) && bean.getVideoUrl()
                .equals("null"))) {
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            holder.mIvPlayVideo.setVisibility(View.GONE);
            if (bean.getMtype() == 1 || bean.getMtype() == 2 || bean
                    .getMtype() == 4 || bean.getMtype() == 6) {
                if (ProjectLockComparisonUtil.isHaveQ1ProJia(bean.getDkinds()) || ProjectLockComparisonUtil.isHaveQ5Pro(bean.getDkinds())) {
                    showLockTypePicProJia(holder, bean);
                } else {
                    showLockTypePic(holder, bean);
                }
            }
        } else if ((!TextUtils.isEmpty(bean.getMediaUrl()) && bean
                .getMediaUrl().equals("null") &&
                !TextUtils.isEmpty(bean.getVideoUrl()) && !bean.getVideoUrl()
                .equals("null")) || (TextUtils.isEmpty(bean.getMediaUrl()) &&
                !TextUtils.isEmpty(bean.getVideoUrl()) && !bean.getVideoUrl()
                .equals("null"))) {
            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
            holder.mIvPlayVideo.setVisibility(View.VISIBLE);
            // Clearing Glide's request on this view first stops an earlier load, still running for
            // a recycled row, from drawing over the black box once it finishes.
            Glide.with(mContext).clear(holder.mIvVideoPhoto);
            holder.mIvVideoPhoto.setImageDrawable(null);
            holder.mIvVideoPhoto.setBackgroundColor(ContextCompat.getColor
                    (mContext, R.color.black));
        } else {
            if (TextUtils.isEmpty(bean.getMediaUrl())) {
                holder.mIvVideoPhoto.setVisibility(View.GONE);
                holder.mIvPlayVideo.setVisibility(View.GONE);
            } else {
                if (bean.getMediaUrl().equals("null")) {
                    if (TextUtils.isEmpty(bean.getMediaUrl())) {
                        holder.mIvPlayVideo.setVisibility(View.GONE);
                        holder.mIvVideoPhoto.setVisibility(View.GONE);
                    } else {
                        // Reached when the media URL is the literal "null" and there is no usable
                        // video URL: types 1 and 4 show the ic_msg_default image, all other types
                        // hide the slot.
                        if (bean.getMtype() == 1 || bean.getMtype() == 4) {
                            holder.mIvPlayVideo.setVisibility(View.GONE);
                            holder.mIvVideoPhoto.setVisibility(View.VISIBLE);
                            holder.mIvVideoPhoto.setImageDrawable(mContext
                                    .getResources().getDrawable(R.drawable
                                            .ic_msg_default));
                        } else {
                            holder.mIvPlayVideo.setVisibility(View.GONE);
                            holder.mIvVideoPhoto.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.mIvVideoPhoto.setVisibility(View.GONE);
                    holder.mIvPlayVideo.setVisibility(View.GONE);
                }
            }
        }
        // isUrlShow is set true on a successful load and false on a failed one by the Glide
        // listeners in both loaders, so a tap opens the photo only when its thumbnail loaded;
        // otherwise it falls back to the video URL and does nothing when that is absent too.
        holder.mIvVideoPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getMediaUrl()) && !bean
                        .getMediaUrl().equals("null") && bean.isUrlShow()) {
                    mPhotoListenter.showPhoto(bean);
                } else {
                    if (!TextUtils.isEmpty(bean.getVideoUrl()) && !bean
                            .getVideoUrl().equals("null")) {
                        mPhotoListenter.showPhoto(bean);
                    }
                }
            }
        });


    }

    /**
     * Counts mList directly, so the count always matches the positions that onBindViewHolder
     * indexes.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds every row view once per inflated layout, so binding only sets text and visibility.
     */
    class MsgHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlMsgTop, mLlMsgLeft;
        TextView mTvMsgDetailTime, mTvMsgTime, mTvMsgDate, mTvUserName,
                mTvDeviceName, mTvContent;
        ImageView mIvVideoPhoto, mIvPlayVideo;
        Drawable mPhotoBackground;
        TextView mTvMsgDltime;
        View viewLeft, viewRight, viewLeft1, viewRight1, viewTimeSpacer,
                viewTimeDivider;
        LinearLayout mLLleft, mLLright, llLeftTime;

        public MsgHolder(@NonNull View itemView) {
            super(itemView);
            mLlMsgTop = itemView.findViewById(R.id.ll_msg_top);
            mLlMsgLeft = itemView.findViewById(R.id.ll_msg_left);
            mTvMsgDetailTime = itemView.findViewById(R.id.tv_msg_detail_time);
            mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
            mTvMsgDate = itemView.findViewById(R.id.tv_msg_date);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mIvVideoPhoto = itemView.findViewById(R.id.iv_video_photo);
            // Read right after lookup, before any bind changes the background, so showMsgImage can
            // restore the layout's own background on every bind.
            mPhotoBackground = mIvVideoPhoto.getBackground();
            mIvPlayVideo = itemView.findViewById(R.id.iv_play_video);
            mTvMsgDltime = itemView.findViewById(R.id.tv_msg_dltime);
            viewLeft = itemView.findViewById(R.id.view_left);
            viewRight = itemView.findViewById(R.id.view_right);
            viewLeft1 = itemView.findViewById(R.id.view_left1);
            viewRight1 = itemView.findViewById(R.id.view_right1);
            viewTimeSpacer = itemView.findViewById(R.id.view_z0);
            viewTimeDivider = itemView.findViewById(R.id.view_z1);
            mLLleft = itemView.findViewById(R.id.ll_left);
            mLLright = itemView.findViewById(R.id.ll_right);
            llLeftTime = itemView.findViewById(R.id.ll_left_time);
        }
    }

    /**
     * 加载消息图片
     */
    private void showLockTypePic(final MsgHolder holder, final ResMessageListBean bean) {
        // An empty media URL shows ic_msg_default directly without starting a Glide request.
        if (!TextUtils.isEmpty(bean.getMediaUrl())) {
            // Skips the memory cache but stores both source and transformed data on disk, so a
            // revisit rereads from disk rather than the network; the placeholder and the error
            // image are both ic_msg_default.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_msg_default)
                    .error(R.drawable.ic_msg_default)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // A URL starting with http is loaded as given; anything else is treated as a path and
            // prefixed with SaveUtil.getPictureDomain().
            if (bean.getMediaUrl().substring(0, 4).equals("http")) {
                Glide.with(mContext).load(bean.getMediaUrl()).listener(new RequestListener<Drawable>() {
                    // The listener only records the outcome on the bean for the tap handler in
                    // showMsgImage; returning false lets Glide go on to show the image or the
                    // error drawable itself.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        bean.setUrlShow(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        bean.setUrlShow(true);
                        return false;
                    }
                }).apply(options).into(holder.mIvVideoPhoto);
            } else {
                Glide.with(mContext).load(SaveUtil.getPictureDomain() + bean.getMediaUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        bean.setUrlShow(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        bean.setUrlShow(true);
                        return false;
                    }
                }).apply(options).into(holder.mIvVideoPhoto);
            }
        } else {
            holder.mIvVideoPhoto.setImageResource(R.drawable.ic_msg_default);
        }
    }


    /**
     * 加载Q5Pro或Q1ProJia的消息图片，并按机型旋转
     */
    private void showLockTypePicProJia(final MsgHolder holder, final ResMessageListBean bean) {
        // Same flow as showLockTypePic with a RotateTransformation added: 90 when dkinds matches
        // isHaveQ5Pro, otherwise -90, which for calls from showMsgImage means the isHaveQ1ProJia
        // case.
        if (!TextUtils.isEmpty(bean.getMediaUrl())) {
            RequestOptions options;
            if (ProjectLockComparisonUtil.isHaveQ5Pro(bean.getDkinds())) {
                options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_msg_default)
                        .error(R.drawable.ic_msg_default)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .fitCenter()
                        .transform(new RotateTransformation(90))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
            } else {
                options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_msg_default)
                        .error(R.drawable.ic_msg_default)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .fitCenter()
                        .transform(new RotateTransformation(-90))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
            }

            // Same http test and listeners as in showLockTypePic, so isUrlShow is updated the same
            // way for rotated images.
            if (bean.getMediaUrl().substring(0, 4).equals("http")) {
                Glide.with(mContext).load(bean.getMediaUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        bean.setUrlShow(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        bean.setUrlShow(true);
                        return false;
                    }
                }).apply(options).into(holder.mIvVideoPhoto);
            } else {
                Glide.with(mContext).load(SaveUtil.getPictureDomain() + bean.getMediaUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        bean.setUrlShow(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        bean.setUrlShow(true);
                        return false;
                    }
                }).apply(options).into(holder.mIvVideoPhoto);
            }
        } else {
            holder.mIvVideoPhoto.setImageResource(R.drawable.ic_msg_default);
        }
    }

    /**
     * Callbacks for the two tap targets: showPhoto fires from the media slot, and showMsgContent
     * fires from the left or right half of a row.
     */
    public interface showPhotoListenter {
        void showPhoto(ResMessageListBean bean);

        void showMsgContent(ResMessageListBean bean);
    }
}
