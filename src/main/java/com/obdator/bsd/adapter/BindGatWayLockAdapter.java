/*
 * Lists gateways that are already bound, one RecyclerView row each with picture and name, and
 * reports taps on a row's untie button to the caller by position. The owner fills the rows through
 * addList, which replaces the whole contents and redraws. The listener given at construction
 * receives the tapped position.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class BindGatWayLockAdapter extends RecyclerView.Adapter<BindGatWayLockAdapter.ViewHolder> {

    private Context mContext;
    private List<RspGatewayInfosBean.BindedGatewayBean> mList;
    /**
     * Must be non-null, since onClick is called on it directly when an untie button is tapped.
     */
    private OnClickListener mListener;

    public BindGatWayLockAdapter(Context mContext, OnClickListener listener) {
        this.mContext = mContext;
        this.mListener=listener;
        mList = new ArrayList<>();
    }

    /**
     * Replaces the current rows rather than appending, then redraws every row; an empty list
     * leaves the adapter empty. list must not be null because addAll is called on it.
     */
    public void addList(List<RspGatewayInfosBean.BindedGatewayBean> list){
        if (mList==null){
            mList=new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BindGatWayLockAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bind_getway,parent,false);
        return new BindGatWayLockAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RspGatewayInfosBean.BindedGatewayBean bindedGatewayBean = mList.get(position);

        // While the picture loads, or if it fails, the row shows the default head image;
        // DiskCacheStrategy.ALL keeps both source and transformed results on disk so rows scrolled
        // back into view reuse them.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        PictureUtils.showPorjectPictureDoMain(mContext,bindedGatewayBean.getPicture(),options,holder.ivDeviceLogo);
        holder.tvLockName.setText(bindedGatewayBean.getName());
        // A fresh listener is set on each bind because holders are reused; it reports the position
        // this row had when it was bound.
        holder.btnUntied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivDeviceLogo;
        TextView tvLockName;
        Button btnUntied;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDeviceLogo = (ImageView) itemView.findViewById(R.id.iv_device_logo);
            tvLockName = (TextView) itemView.findViewById(R.id.tv_lock_name);
            btnUntied = (Button)itemView.findViewById(R.id.btn_untied);
        }
    }

    /**
     * Untie-button callback; pos indexes the list last passed to addList.
     */
    public interface OnClickListener{
      void onClick(int pos );
    }
}
