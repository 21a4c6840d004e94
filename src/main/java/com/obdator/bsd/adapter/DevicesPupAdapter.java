/*
 * Shows a pick list of devices in which the row whose lock id equals the stored selection is drawn
 * in the highlight colour with its logo visible. Tapping a row passes its bean to the click
 * listener, then moves the selection to that row's lock id and redraws the list, so the highlight
 * follows the last tap. A lock id of -1 is shown with the fixed label 我的家 instead of the bean's
 * name.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DevicesPupAdapter extends RecyclerView.Adapter<DevicesPupAdapter.DevicesPupHolder> {

    private List<ResDeviceBean> mList;

    private Context mContext;

    /**
     * redId is the initially selected lock id; it is boxed into the Long field declared further
     * down.
     */
    public DevicesPupAdapter(Context context,long redId){
        this.redId = redId;
        mList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Replaces the rows rather than appending to them, then redraws the whole list.
     */
    public void addHomes(List<ResDeviceBean> list){
        if (mList == null) {
            mList=new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public DevicesPupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false);
        DevicesPupHolder holder = new DevicesPupHolder(view);
        return holder;
    }

    private Long redId;
    @Override
    public void onBindViewHolder(DevicesPupHolder holder, int position) {

        ResDeviceBean bean = mList.get(position);
        if (redId == bean.getLockId()){
            holder.tvHomeName.setTextColor(mContext.getResources().getColor(R.color.bg_main_top));
            holder.mIvHomeLogo.setVisibility(View.VISIBLE);
        } else {
            holder.tvHomeName.setTextColor(mContext.getResources().getColor(R.color.textDark));
            holder.mIvHomeLogo.setVisibility(View.GONE);
        }
        if (bean.getLockId() == -1){
            holder.tvHomeName.setText("我的家");
        } else {
            holder.tvHomeName.setText(bean.getName());
        }
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before any row is tapped; it runs before the selection moves, and the
                // full redraw then unhighlights the old row.
                mOnItemClickListener.onItemClick(bean);
                redId = bean.getLockId();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ResDeviceBean bean);
    }

    class DevicesPupHolder extends RecyclerView.ViewHolder {
        TextView tvHomeName;
        RelativeLayout rlMain;
        ImageView mIvHomeLogo;

        public DevicesPupHolder(View itemView) {
            super(itemView);
            tvHomeName = itemView.findViewById(R.id.tv_home_name);
            rlMain = itemView.findViewById(R.id.rl_main);
            mIvHomeLogo = itemView.findViewById(R.id.iv_home_logo);
        }
    }
}
