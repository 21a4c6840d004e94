/*
 * Shows a list of gateway entries in a RecyclerView, each with a picture loaded through
 * PictureUtils and a name. The caller creates the adapter with a click listener and a mode
 * integer, then supplies data through addList, which replaces the whole list and redraws every
 * row. A tap on a row and a tap on its bind button are both reported as the row position plus the
 * mode given at construction. One listener can therefore serve several screens that differ only by
 * mode.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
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
import com.obdator.bsd.bean.RespondBean.RspGatewaysOfHomeBean;
import com.obdator.bsd.utils.PictureUtils;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.CustomClickUtil;

import java.util.ArrayList;
import java.util.List;

public class GatewaysOfHomeListAdapter extends RecyclerView.Adapter<GatewaysOfHomeListAdapter.ViewHolder> {

    private Context mContext;

    private List<RspGatewaysOfHomeBean> mList;

    private OnClickListener mListener;

    /**
     * Passed back unchanged with every click, so the listener can tell which flow this adapter
     * serves.
     */
    private int mMode;

    public GatewaysOfHomeListAdapter(Context context, OnClickListener listener, int mode) {
        mContext = context;
        mList = new ArrayList<>();

        mListener = listener;

        mMode = mode;
    }

    /**
     * Replaces the current contents rather than appending, then refreshes all rows; passing a list
     * with zero items leaves the adapter empty.
     */
    public void addList(List<RspGatewaysOfHomeBean> list) {
        if (mList == null){
            mList = new ArrayList<>();
        }else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public GatewaysOfHomeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gateways_of_home_list,parent,false);
        ViewHolder mHolder=new ViewHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GatewaysOfHomeListAdapter.ViewHolder holder, final int position) {
        final RspGatewaysOfHomeBean bean = mList.get(position);

        // GLIDE
        RequestOptions options = new RequestOptions();
        // Crops the picture to fill the logo view without distorting it.
        options.centerCrop();

        PictureUtils.showPorjectPictureDoMain(mContext,bean.getPicture(),options,holder.iv_device_logo);

        holder.tv_model_name.setText(bean.getName());

        holder.root_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are forwarded with no click gating, unlike the bind button below.
                mListener.onClick(position,mMode);
            }
        });

        holder.btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind button forwards only when CustomClickUtil.isFastClick() returns true.
                // The row and the button report the same position and mode, so the listener cannot
                // tell which of them was tapped.
                if (CustomClickUtil.isFastClick())
                    mListener.onClick(position,mMode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root_main;
        ImageView iv_device_logo;
        TextView tv_model_name;
        Button btn_bind;

        public ViewHolder(View itemView) {
            super(itemView);
            root_main = itemView.findViewById(R.id.root_main);

            iv_device_logo = itemView.findViewById(R.id.iv_device_logo);
            tv_model_name = itemView.findViewById(R.id.tv_model_name);
            btn_bind = itemView.findViewById(R.id.btn_bind);
        }
    }

    public interface OnClickListener{
        void onClick(int position, int mode);
    }

}
