/*
 * Lists the gateways a lock can be bound to. Each row loads the gateway picture through
 * PictureUtils with Glide request options, shows the name and a fixed add icon, and reports taps
 * by position through OnClickListener. addList replaces the list contents and refreshes all rows.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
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
import com.obdator.bsd.bean.RespondBean.RspLoadGatewayListBean;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Purpose:门锁绑定网关列表适配器
 */
public class LockGatewayListAdapter extends RecyclerView.Adapter<LockGatewayListAdapter.ViewHolder> {
    private Context mContext;
    private List<RspLoadGatewayListBean> mList;
    private OnClickListener mListener;

    public LockGatewayListAdapter(Context context, OnClickListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;
    }

    public void addList(List<RspLoadGatewayListBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_load_lock_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RspLoadGatewayListBean gatewayListBean = mList.get(position);
        // Built only for the log line below; the image load is given getPicture() itself, not this
        // string.
        String pictureUrl = SaveUtil.getPictureDomain() + gatewayListBean.getPicture();
        LogUtil.d("L-WL",  "网关图片111:" + pictureUrl);
        // A new options object is built on each bind and handed to PictureUtils for this row's
        // logo view, with ic_default covering both the loading state and the failed state.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)//占位图有一个站位过程，所以要保证占位图和真实图的尺寸一样
                .diskCacheStrategy(DiskCacheStrategy.ALL)//表示既会缓存原图，也会缓存最终显示的图片
                .priority(Priority.HIGH)//优先级
                .fitCenter();//指定图片最终显示样式
        PictureUtils.showPorjectPictureDoMain(mContext, gatewayListBean.getPicture(), requestOptions, holder.iv_device_logo);

        // Set on every bind because the icon is the same for all rows.
        holder.ivGatewayAdd.setImageResource(R.drawable.ic_add_model);
        holder.tv_model_name.setText(gatewayListBean.getName());

        // The row background is set to the click selector on each bind, which gives pressed
        // feedback on the row.
        holder.rl_main.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_two_click));
        // The lambda captures the position from bind time.
        holder.rl_main.setOnClickListener(v -> mListener.onClick(position));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rl_main;
        TextView tv_model_name;
        ImageView iv_device_logo;
        ImageView ivGatewayAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            iv_device_logo = itemView.findViewById(R.id.iv_device_logo);
            tv_model_name = itemView.findViewById(R.id.tv_model_name);
            ivGatewayAdd = itemView.findViewById(R.id.iv_gateway_add);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
