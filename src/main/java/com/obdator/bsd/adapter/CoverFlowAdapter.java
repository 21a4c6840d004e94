/*
 * Fills the device cards of a cover-flow carousel from a list of ResDeviceBean. refreshData swaps
 * in a new list and redraws. The bean's layoutType switches each bound card between an empty card,
 * a device card and a no-device panel. Device cards get their name, logo, battery, lock and online
 * views from small helpers keyed on type, locked and online.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.widget.ACoverFlowAdapter;
import com.obdator.bsd.widget.BatteryView;

import java.util.List;

/**
 * @描述：轮播效果Adapter
 */
public class CoverFlowAdapter extends ACoverFlowAdapter<ACoverFlowAdapter.ViewHolder> {

    private Context mContext;
    private List<ResDeviceBean> mResDeviceBeans;

    public CoverFlowAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it
     * appear on the next redraw; null is allowed and yields zero cards.
     */
    public void refreshData(List<ResDeviceBean> resDeviceBeans) {
        this.mResDeviceBeans = resDeviceBeans;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
            return mResDeviceBeans.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a non-null root, View.inflate attaches the layout to the new LinearLayout and
        // returns that LinearLayout, so the holder wraps a container around the card; findViewById
        // still reaches the card's children.
        View inflate = View.inflate(parent.getContext(), R.layout.item_home_device_lock1, new LinearLayout(parent.getContext()));
        return new ViewHolder1(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setPagerAdapterValue(holder, position);
    }

    /**
     * Returns the position itself, so each card gets its own view type value; with no data the
     * type is 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
            return position;
        }
        return 0;
    }


    /**
     * 给每个页卡赋值
     *
     * @param holder   ViewHolder
     * @param position 页卡位置
     */
    private void setPagerAdapterValue(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder1) {
            ResDeviceBean res = mResDeviceBeans.get(position);
            ViewHolder1 viewHolder1 = (ViewHolder1) holder;
            // layoutType 0 hides both panels, 1 shows the device panel, and any other value shows
            // the no-device panel.
            if (res.getLayoutType() == 0) {
                //无数据
                viewHolder1.rlMain.setVisibility(View.GONE);
                viewHolder1.llNodataDevice.setVisibility(View.GONE);
            } else if (res.getLayoutType() == 1) {
                //有设备-显示设备数据
                viewHolder1.rlMain.setVisibility(View.VISIBLE);
                viewHolder1.llNodataDevice.setVisibility(View.GONE);
                // A type of -1 leaves the device panel visible without refreshing its name, logo
                // or status views.
                if (res.getType() != -1) {
                    String resDeiviceName = res.getName();
                    viewHolder1.tvDeviceName.setText(resDeiviceName);//设备名称
                    setDevcieLogo(viewHolder1.ivDeviceLogo, res);//设备logo
                    setBattery(viewHolder1.horizontalBattery, viewHolder1.tvBatteryPrice, viewHolder1.llBattery, res);//电池以电量
                    setLockState(viewHolder1.ivLockState, res);//锁状态
                    setOnline(viewHolder1.ivOnline, viewHolder1.tvOnline, res);//是否在线
                }
            } else {
                //无设备
                viewHolder1.rlMain.setVisibility(View.GONE);
                viewHolder1.llNodataDevice.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * 设备logo
     *
     * @param ivIco
     */
    private void setDevcieLogo(ImageView ivIco, ResDeviceBean res1) {
        // Type 1 gets the gateway icon and type 2 the lock icon; any other type leaves the image
        // as it was.
        switch (res1.getType()) {
            case 1:
                ivIco.setImageResource(R.drawable.ic_gateway);
                break;
            case 2:
                ivIco.setImageResource(R.drawable.ic_lock);
                break;
        }
    }


    /**
     * 图形化显示电池电量
     *
     * @param horizontalBattery
     */
    private void setBattery(BatteryView horizontalBattery, TextView tvBatteryPrice, LinearLayout llBattery, ResDeviceBean res) {
        // Type 1 hides every battery view. Other types also keep the views GONE but still push the
        // electricity value into the gauge and the text label.
        if (res.getType() == 1) {
            horizontalBattery.setVisibility(View.GONE);
            tvBatteryPrice.setVisibility(View.GONE);
            llBattery.setVisibility(View.GONE);
        } else {
            llBattery.setVisibility(View.GONE);
            horizontalBattery.setVisibility(View.GONE);
            horizontalBattery.setPower(res.getElectricity());
            tvBatteryPrice.setVisibility(View.GONE);
            tvBatteryPrice.setText(String.valueOf(res.getElectricity()));
        }
    }


    /**
     * 锁的状态
     *
     * @param state
     */
    private void setLockState(ImageView state, ResDeviceBean res2) {
        // Both branches hide the icon; for types other than 1 the image still follows locked (0
        // unlocked, 1 locked), and other values leave it unchanged.
        if (res2.getType() == 1) {
            state.setVisibility(View.GONE);
        } else {
            state.setVisibility(View.GONE);
            switch (res2.getLocked()) {
                case 0:
                    state.setImageResource(R.drawable.ic_state_unlock);
                    break;
                case 1:
                    state.setImageResource(R.drawable.ic_state_lock);
                    break;
            }
        }
    }


    /**
     * online 0 sets the offline icon and text and 1 the online ones; both keep the views GONE, and
     * any other value changes nothing.
     */
    private void setOnline(ImageView onLineImage, TextView onLine, ResDeviceBean res) {
        switch (res.getOnline()) {
            case 0://不在线
                onLineImage.setVisibility(View.GONE);
                onLine.setVisibility(View.GONE);
                onLineImage.setImageResource(R.drawable.ic_offline);
                onLine.setText("离线");//离线状态
                break;
            case 1://在线
                onLineImage.setVisibility(View.GONE);
                onLine.setVisibility(View.GONE);
                onLineImage.setImageResource(R.drawable.ic_online);
                onLine.setText("在线");//在线状态
                break;
        }
    }


    /**
     * Looks up the card views of item_home_device_lock1 once by id; setPagerAdapterValue fills
     * only holders of this class.
     */
    class ViewHolder1 extends ACoverFlowAdapter.ViewHolder {
        BatteryView horizontalBattery;
        TextView tvDeviceName;
        TextView tvBatteryPrice;
        TextView tvOnline;
        ImageView ivDeviceLogo;
        ImageView ivOnline;
        ImageView ivLockState;
        RelativeLayout rlMain;
        LinearLayout llBattery;
        LinearLayout llNodataDevice;

        public ViewHolder1(View itemView) {
            super(itemView);
            horizontalBattery = itemView.findViewById(R.id.horizontal_battery);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvBatteryPrice = itemView.findViewById(R.id.txv_battery_price);
            tvOnline = itemView.findViewById(R.id.tv_online);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            ivOnline = itemView.findViewById(R.id.iv_online);
            ivLockState = itemView.findViewById(R.id.iv_lock_state);
            rlMain = itemView.findViewById(R.id.rl_main);
            llBattery = itemView.findViewById(R.id.ll_battery);
            llNodataDevice = itemView.findViewById(R.id.ll_nodata_device);
        }


    }

}
