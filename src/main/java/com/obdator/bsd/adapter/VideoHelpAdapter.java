/*
 * Feeds help-video entries to VideoHelpHolder rows, one video player per row, all of a single view
 * type. setListData keeps the caller's list object itself, not a copy. The caller should therefore
 * call it again after changing that list, so the rows are redrawn.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspVideoHelpBean;

import java.util.ArrayList;
import java.util.List;

public class VideoHelpAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RecyclerBaseAdapter";
    /**
     * 数据集合
     */
    private List<RspVideoHelpBean> itemDataList = null;
    /**
     * 上下文
     */
    private Context context = null;


    public VideoHelpAdapter(Context context) {
        this.context = context;
        itemDataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_help, parent, false);

        return new VideoHelpHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is created as a VideoHelpHolder in onCreateViewHolder, so this cast holds.
        VideoHelpHolder recyclerItemNomalHolder = (VideoHelpHolder) holder;
        // Hands this adapter to the holder before it binds the entry at this position.
        recyclerItemNomalHolder.setRecyclerBaseAdapter(this);
        recyclerItemNomalHolder.onBind(position, itemDataList.get(position));
    }


    @Override
    public int getItemCount() {
        return itemDataList.size();
    }

    /**
     * 更新适配器数据
     */
    public void setListData(List<RspVideoHelpBean> itemDataList) {
        // Stores the caller's list reference and then redraws all rows.
        this.itemDataList = itemDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns one constant type, so all rows share the same holder pool.
        return 1;
    }
}
