/*
 * Shows purchased cloud-space plan orders in a RecyclerView, one RespOrders per row. Callers
 * replace the contents with notifyMessages or append further pages with addMessages, and each
 * change redraws the whole list. onBindViewHolder copies each order's fields straight into text
 * views.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RespOrdersBean;
import com.ralnolor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudSpaceOrderAdapter extends RecyclerView.Adapter<CloudSpaceOrderAdapter.CloudSpaceOrderHolder> {
    private Context mContext;
    private List<RespOrdersBean.RespOrders> mList;

    /**
     * The list starts empty, so the RecyclerView shows nothing until data is supplied.
     */
    public CloudSpaceOrderAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with messageBeans; an empty list empties the adapter.
     */
    public void notifyMessages(List<RespOrdersBean.RespOrders> messageBeans) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            LogUtil.d("L-WL", "notifyMessages: ");
            if (messageBeans.isEmpty()) {
                mList.clear();
            } else {
                mList.clear();
                mList.addAll(messageBeans);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows, for loading further pages after notifyMessages.
     */
    public void addMessages(List<RespOrdersBean.RespOrders> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CloudSpaceOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloudspace_order, parent, false);
        return new CloudSpaceOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CloudSpaceOrderHolder holder, int position) {
        // Each getter's value is shown as returned, so any formatting of amounts or dates comes
        // from the bean.
        RespOrdersBean.RespOrders mBean = mList.get(position);
        holder.mTvTcContent.setText(mBean.getMealName());
        holder.mTvTcTime.setText(mBean.getDuration());//套餐时长
        holder.mTvTcStopdate.setText(mBean.getEndTime());//套餐截止时间
        holder.mTvTcWay.setText(mBean.getOrderSource());//套餐续费方式
        holder.mTvTcMoney.setText(mBean.getMoney());//套餐费用
        holder.mTvTcPlatform.setText(mBean.getPlatform());//设备所属平台
        holder.mTvTcPaydate.setText(mBean.getAccountingTime());
        holder.mTvTcNumber.setText(mBean.getOrderNum());//订单号
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CloudSpaceOrderHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the text views found once per inflated row, so binding does not repeat
         * findViewById.
         */
        TextView mTvTcContent, mTvTcUse, mTvTcTime, mTvTcStopdate, mTvTcWay, mTvTcMoney,
                mTvTcPlatform, mTvTcPaydate, mTvTcNumber;

        public CloudSpaceOrderHolder(@NonNull View itemView) {
            super(itemView);
            mTvTcContent = itemView.findViewById(R.id.tv_tc_content);
            mTvTcUse = itemView.findViewById(R.id.tv_tc_use);
            mTvTcTime = itemView.findViewById(R.id.tv_tc_time);
            mTvTcStopdate = itemView.findViewById(R.id.tv_tc_stopdate);
            mTvTcWay = itemView.findViewById(R.id.tv_tc_way);
            mTvTcMoney = itemView.findViewById(R.id.tv_tc_money);
            mTvTcPlatform = itemView.findViewById(R.id.tv_tc_platform);
            mTvTcPaydate = itemView.findViewById(R.id.tv_tc_paydate);
            mTvTcNumber = itemView.findViewById(R.id.tv_tc_number);
        }
    }
}
