/*
 * Shows unlock records in a RecyclerView, each row holding the user's nickname, the unlock time
 * formatted by DateUtils after a fixed label, and an avatar loaded by Glide. notifyDoors replaces
 * the rows with a fresh set, addDoorRecords appends a further batch after the existing ones, and
 * clearData empties the list. Each of these ends with a full redraw.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspBlueDoorRecordBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class BlueDoorRecordAdapter extends RecyclerView.Adapter<BlueDoorRecordAdapter.BlueKeyRecordHolder> {
    private Context mContext;
    private List<RspBlueDoorRecordBean.ListBean> mList;


    public BlueDoorRecordAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Replaces all rows with doors; both branches clear first, so an empty list leaves the adapter
     * empty. doors must not be null because isEmpty is called on it.
     */
    public void notifyDoors(List<RspBlueDoorRecordBean.ListBean> doors){
        if (mList==null){
            mList=new ArrayList<>();
        }else {
            LogUtil.d("L-WL", "notifyMessages: ");
            if (doors.isEmpty()){
                mList.clear();
            }else {
                mList.clear();
                mList.addAll(doors);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 添加多条开锁记录
     */
    public void addDoorRecords(List<RspBlueDoorRecordBean.ListBean> doors) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            // Appends after the current rows, so batches accumulate: 20 rows followed by another
            // 20 gives 40 rows.
            mList.addAll(doors);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the other update methods, this one does not create the list if it is missing; it
     * empties the rows and redraws.
     */
    public void clearData(){
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BlueKeyRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluekey_record,parent,false);
        return new BlueKeyRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlueKeyRecordHolder holder, int position) {
        RspBlueDoorRecordBean.ListBean doors = mList.get(position);
        LogUtil.d("L-WL", "头像"+doors.avatarurl);
        holder.mTxvName.setText(doors.nickname);
        String time="开锁时间：";
        // doors.time is passed through DateUtils.convertToString, and the result is shown directly
        // after the fixed label.
        holder.mTvDoorTime.setText(time+ DateUtils.convertToString(doors.time));
        // Placeholder and error both fall back to the default head, and DiskCacheStrategy.ALL
        // caches both source and transformed images on disk.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // A null or empty avatar URL skips loading. The else branch clears any Glide request still
        // tied to this recycled view, so an older avatar cannot arrive later, and then sets the
        // default head.
        if (!TextUtils.isEmpty(doors.avatarurl)){
            Glide.with(mContext)
                    .load(doors.avatarurl)
                    .apply(options)
                    .into(holder.mIvDoorHead);
        } else {
            Glide.with(mContext).clear(holder.mIvDoorHead);
            holder.mIvDoorHead.setImageResource(R.drawable.ic_default_head);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BlueKeyRecordHolder extends RecyclerView.ViewHolder {
        private TextView mTxvName;
        private TextView mTvDoorTime;
        private RoundedImageView mIvDoorHead;

        public BlueKeyRecordHolder(@NonNull View itemView) {
            super(itemView);
            mTxvName = (TextView) itemView.findViewById(R.id.tv_door_username);
            mTvDoorTime = (TextView) itemView.findViewById(R.id.tv_door_time);
            mIvDoorHead = (RoundedImageView) itemView.findViewById(R.id.iv_door_head);

        }
    }
}
