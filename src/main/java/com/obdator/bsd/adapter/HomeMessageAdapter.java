/*
 * Renders message-centre entries: each row shows an icon chosen by message type, the device name,
 * content, a user name field and a formatted creation time. addMessages replaces the whole list
 * and refreshes, and rows are bound from the list on demand with no click handling.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResMessageListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Purpose:消息中心适配器
 */
public class HomeMessageAdapter extends RecyclerView.Adapter<HomeMessageAdapter.HomeMessageHolder> {
    private Context mContext;
    private List<ResMessageListBean> mList;

    public HomeMessageAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }


    public void addMessages(List<ResMessageListBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            // Clear then addAll replaces the contents, and notifyDataSetChanged rebinds every
            // visible row.
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public HomeMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_message, parent, false);
        return new HomeMessageHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeMessageHolder holder, int position) {
        ResMessageListBean resMessageListBean = mList.get(position);
        // Types 1, 2 and 3 choose the ok, warn and fail backgrounds. Any other value sets nothing,
        // so a recycled row keeps the background from the item it showed before.
        if (resMessageListBean.getMtype() == 1) {
            holder.ivDeviceLogo.setBackground(mContext.getResources().getDrawable(R.drawable.ic_message_ok));
        } else if (resMessageListBean.getMtype() == 2) {
            holder.ivDeviceLogo.setBackground(mContext.getResources().getDrawable(R.drawable.ic_message_warn));
        } else if (resMessageListBean.getMtype() == 3) {
            holder.ivDeviceLogo.setBackground(mContext.getResources().getDrawable(R.drawable.ic_message_fail));
        }
        holder.tvDeviceName.setText(resMessageListBean.getDname());
        holder.tvContent.setText(resMessageListBean.getContent());
        holder.tvCuName.setText(resMessageListBean.getCuName());


        // Treated as epoch milliseconds, since SimpleDateFormat.format(Object) accepts a Number as
        // a millisecond time.
        long time = resMessageListBean.getCtime();
        // A new formatter is made on each bind and uses the device's default time zone; for
        // example, 0 renders as 1970年01月01日 08:00:00 on a UTC+8 device.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String dateText = sf.format(time);
        holder.tvCtime.setText(dateText);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the five views once per inflated row, so binding does not repeat findViewById.
     */
    class HomeMessageHolder extends RecyclerView.ViewHolder {
        ImageView ivDeviceLogo;
        TextView tvCuName;
        TextView tvCtime;
        TextView tvContent;
        TextView tvDeviceName;

        public HomeMessageHolder(@NonNull View itemView) {
            super(itemView);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            tvCuName = itemView.findViewById(R.id.tv_cu_name);
            tvCtime = itemView.findViewById(R.id.tv_ctime);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        }
    }

}
