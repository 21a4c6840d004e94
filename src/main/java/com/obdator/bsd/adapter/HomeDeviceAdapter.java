/*
 * Shows the devices of a home, both gateways and locks, each with a name, type icon, battery
 * level, lock state and online status. Rows are filled by addDevices, which replaces all rows, by
 * addDevice, which appends one, and by removeDevices, which clears them; each of these redraws the
 * whole list. onBindViewHolder hands each bean to four helpers that update one part of the row
 * each, and gateways hide the battery and lock-state parts. A row tap reports only its position,
 * so the listener must map it to a device itself.
 */
package com.obdator.bsd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.ralnolor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeDeviceAdapter extends RecyclerView.Adapter<HomeDeviceAdapter.HomeDeviceHolder> {

    private Context mContext;
    private List<ResDeviceBean> mList;
    private OnClickListener mListener;


/**                                                                                                                                                     초기화                                          **/

    public HomeDeviceAdapter(Context mContext, OnClickListener mListener) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        this.mListener = mListener;
    }

    /**
     * Appends one device at the end and redraws. Duplicates are not checked, so adding the same
     * bean twice shows it twice.
     */
    public void addDevice(ResDeviceBean data) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.add(data);
            notifyDataSetChanged();
        }

    }

/**                                                                                                                                                     데이터 업데이트                                  **/

    public void addDevices(List<ResDeviceBean> data) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list, so the screen shows no rows.
     */
    public void removeDevices() {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            notifyDataSetChanged();
        }
    }


/**                                                                                                                                                       holder                                               **/

    @NonNull
    @Override
    public HomeDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_device_lock, parent, false);
        HomeDeviceHolder mHolder = new HomeDeviceHolder(mView);
        return mHolder;
    }

    /**
     * Suppresses the lint warning about building display text by concatenation, which setBattery
     * does with the percent sign.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final HomeDeviceHolder holder, final int position) {
        final ResDeviceBean bean = mList.get(position);

        // 设备名
        String name = bean.getName();
        holder.tvDeviceName.setText(name);

        // 设备类型
        setDevcieLogo(holder, bean);

        // 电池
        setBattery(holder, bean);

        // 锁状态
        setLockState(holder, bean);

        // 在线状态
        setOnline(holder, bean);

        //点击事件
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured when the row was bound.
                mListener.onclick(position);
            }
        });
    }


    /**
     * A value of 0 shows the offline icon and text, and 1 shows the online ones. Any other value
     * leaves these views as the recycled row had them. Tapping the text only writes a debug log.
     */
    private void setOnline(HomeDeviceHolder holder, ResDeviceBean bean) {
        int online = bean.getOnline();
        switch (online) {
            case 0:
                holder.ivOnline.setImageResource(R.drawable.ic_offline);
                holder.tvOnline.setText("离线");
                break;
            case 1:
                holder.ivOnline.setImageResource(R.drawable.ic_online);
                holder.tvOnline.setText("在线");
                break;
        }
        holder.tvOnline.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LogUtil.d("L-WL","点击Text");
            }
        });
    }

    /**
     * Type 1 gets the gateway icon and type 2 the lock icon; any other type keeps whatever icon
     * the view already held.
     */
    private void setDevcieLogo(HomeDeviceHolder holder, ResDeviceBean bean) {
        int type = bean.getType();
        switch (type) {

            case 1: // 网关
                holder.ivDeviceLogo.setImageResource(R.drawable.ic_gateway);
                break;
            case 2: // 锁
                holder.ivDeviceLogo.setImageResource(R.drawable.ic_lock);
                break;
        }
    }

    /**
     * Gateways (type 1) hide the battery section. Other types show the level as a percentage: an
     * electricity value of 85 reads "85%".
     */
    private void setBattery(HomeDeviceHolder holder, ResDeviceBean bean) {
        if (bean.getType() == 1) {
            holder.llBattery.setVisibility(View.GONE);
        } else {
            holder.llBattery.setVisibility(View.VISIBLE);
            String electricity = bean.getElectricity() + "";
            holder.tvBattery.setText(electricity + "%");
        }
    }

    /**
     * Lock state applies only to devices that are not gateways. A locked value of 0 or 1 picks the
     * matching unlocked or locked icon and text, and any other value leaves the previous content
     * in place.
     */
    private void setLockState(HomeDeviceHolder holder, ResDeviceBean bean) {

        if(bean.getType() == 1){
            holder.llLockState.setVisibility(View.GONE);
        }else {
            holder.llLockState.setVisibility(View.VISIBLE);
            int locked = bean.getLocked();
            switch (locked) {
                case 0:
                    holder.ivLockState.setImageResource(R.drawable.ic_state_unlock);
                    holder.tvLockState.setText("未反锁");
                    break;
                case 1:
                    holder.ivLockState.setImageResource(R.drawable.ic_state_lock);
                    holder.tvLockState.setText("已反锁");
                    break;
            }
        }

    }

/**                                                                                                                                                     获取数据条数                                    **/

    @Override
    public int getItemCount() {
        // Reads the list size directly, so the count changes only through the three update
        // methods.
        return mList.size();
    }

/**                                                                                                                                                     HOLDER                                              **/


    class HomeDeviceHolder extends RecyclerView.ViewHolder {
        /**
         * ivBattery is looked up below, but nothing here sets its image, so the layout supplies
         * it.
         */
        TextView tvDeviceName;
        TextView tvBattery;
        TextView tvOnline;
        TextView tvLockState;
        ImageView ivDeviceLogo;
        ImageView ivBattery;
        ImageView ivOnline;
        ImageView ivLockState;
        LinearLayout llBattery;
        LinearLayout llLockState;
        RelativeLayout rlMain;

        public HomeDeviceHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvBattery = itemView.findViewById(R.id.tv_battery);
            tvOnline = itemView.findViewById(R.id.tv_online);
            tvLockState = itemView.findViewById(R.id.tv_lock_state);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            ivBattery = itemView.findViewById(R.id.iv_battery);
            ivOnline = itemView.findViewById(R.id.iv_online);
            ivLockState = itemView.findViewById(R.id.iv_lock_state);
            llBattery = itemView.findViewById(R.id.ll_battery);
            llLockState = itemView.findViewById(R.id.ll_lock_state);
            rlMain = itemView.findViewById(R.id.rl_main);
        }
    }

/**                                                                                                                                                     接口                                                  **/

    public interface OnClickListener {
        /**
         * Receives the position of the tapped row.
         */
        void onclick(int position);
    }

}
