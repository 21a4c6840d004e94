/*
 * Shows a list of label and value rows, one per DeviceInfoBean, with its hint in tv_hint and its
 * argument in tv_argument of an item_device_info layout. Callers fill it through addBean, which
 * swaps in the whole list and redraws every row. The adapter also holds an optional click listener
 * that callers can set and read back.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.DeviceInfoBean;
import com.obdator.bsd.bean.RespondBean.RspGetGatewayInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoAdapter.ViewHolder> {

    private List<DeviceInfoBean> mList;

    private Context mContext;

    public DeviceInfoAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Replaces the current rows with the contents of list rather than appending, so calling it
     * twice shows only the second list; the whole list is redrawn because no per-item change is
     * reported.
     */
    public void addBean(List<DeviceInfoBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context and passes parent only for layout params, since
        // RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_info, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceInfoBean hintBean = mList.get(position);
        holder.mTvHint.setText(hintBean.getHint());
        holder.mTvArgument.setText(hintBean.getArgument());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private onClickListener mListener;

    public DeviceInfoAdapter.onClickListener getListener() {
        return mListener;
    }

    public void setListener(DeviceInfoAdapter.onClickListener listener) {
        mListener = listener;
    }

    public interface onClickListener {
        void onLayoutClick(RspGetGatewayInfoBean.LocksBean desktopHomeBean);

        void onUntiedClick(RspGetGatewayInfoBean.LocksBean desktopHomeBean);

        void onBindClick(RspGetGatewayInfoBean.LocksBean desktopHomeBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvHint;
        TextView mTvArgument;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvHint = itemView.findViewById(R.id.tv_hint);
            mTvArgument = itemView.findViewById(R.id.tv_argument);
        }
    }
}
