/*
 * Shows gateways that can be bound, one RecyclerView row each with picture, black name text and a
 * hidden hint, and forwards taps on a row's bind button to the caller by position. Rows are
 * replaced as a whole through addList or emptied through clean, and each ends in a full redraw.
 * Clicks reach the listener given at construction only when CustomClickUtil.isFastClick allows
 * them.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspGatewayInfosBean;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.CustomClickUtil;

import java.util.ArrayList;
import java.util.List;

public class BindGatewayListAdapter extends RecyclerView.Adapter<BindGatewayListAdapter.ViewHolder> {

    private Context mContext;
    private List<RspGatewayInfosBean.GatewaysBean> mList;
    private OnClickListener mListener;


    public BindGatewayListAdapter(Context mContext, OnClickListener listener) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        this.mListener=listener;
    }

    /**
     * Clears the old rows before adding the new ones, so each call shows only the latest list;
     * list must not be null because addAll is called on it.
     */
    public void addList(List<RspGatewayInfosBean.GatewaysBean> list) {
        if (mList==null){
            mList=new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows without needing a new list, creating the backing list if it is missing, and
     * redraws so the RecyclerView shows nothing.
     */
    public void clean(){
        if (mList==null){
            mList=new ArrayList<>();
        }else {
            mList.clear();
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public BindGatewayListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gateways_of_home_list,parent,false);
        return new BindGatewayListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindGatewayListAdapter.ViewHolder holder, int position) {
        RspGatewayInfosBean.GatewaysBean gatewaysBean = mList.get(position);

        RequestOptions options = new RequestOptions();
        // Only centre-cropping is set; no placeholder or error drawable is given here, unlike the
        // bound-gateway adapter.
        options.centerCrop();
        PictureUtils.showPorjectPictureDoMain(mContext,gatewaysBean.getPicture(),options,holder.iv_device_logo);
        // Text colour and hint visibility are set on every bind, so each reused holder ends up
        // with a black name and a hidden hint whatever the layout defines.
        holder.tv_model_name.setTextColor(Color.BLACK);
        holder.tv_model_name.setText(gatewaysBean.getName());
        holder.tv_hint.setVisibility(View.GONE);
        holder.btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs only when CustomClickUtil.isFastClick() returns true;
                // otherwise the tap is ignored.
                if (CustomClickUtil.isFastClick()) {
                    mListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout root_main;
        ImageView iv_device_logo;
        TextView tv_model_name;
        TextView tv_hint;
        Button btnBind;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root_main = (LinearLayout) itemView.findViewById(R.id.root_main);
            iv_device_logo = (ImageView) itemView.findViewById(R.id.iv_device_logo);
            tv_model_name = (TextView)itemView.findViewById(R.id.tv_model_name);
            tv_hint = (TextView)itemView.findViewById(R.id.tv_hint);
            btnBind = (Button)itemView.findViewById(R.id.btn_bind);
        }
    }

    /**
     * Bind-button callback; pos is the position this row had when it was last bound.
     */
    public interface OnClickListener{
        void onClick(int pos);
    }

}
