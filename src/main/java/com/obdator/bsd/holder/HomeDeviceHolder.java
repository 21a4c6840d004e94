/*
 * Binds one device record to a list row: its name, a type-based icon, and battery, deadlock and
 * online indicators. onBind calls four setters in turn, and each reads one field of the bean and
 * sets an image, text or visibility on views found once in the constructor. Type 1 hides the
 * battery and lock sections, while other types show them. Values outside the handled cases leave
 * views as an earlier bind left them.
 */
package com.obdator.bsd.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.obdator.bsd.adapter.BaseRecyclerAdapter;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;

public class HomeDeviceHolder extends BaseRecyclerAdapter.ViewHolder<ResDeviceBean>{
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

    /**
     * Views are looked up once here so each bind only updates them.
     */
    public HomeDeviceHolder(View itemView) {
        super(itemView);
        tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
        tvBattery = (TextView) itemView.findViewById(R.id.tv_battery);
        tvOnline = (TextView) itemView.findViewById(R.id.tv_online);
        tvLockState = (TextView) itemView.findViewById(R.id.tv_lock_state);
        ivDeviceLogo = (ImageView) itemView.findViewById(R.id.iv_device_logo);
        ivBattery = (ImageView) itemView.findViewById(R.id.iv_battery);
        ivOnline = (ImageView) itemView.findViewById(R.id.iv_online);
        ivLockState = (ImageView) itemView.findViewById(R.id.iv_lock_state);
        llBattery = (LinearLayout) itemView.findViewById(R.id.ll_battery);
        llLockState = (LinearLayout) itemView.findViewById(R.id.ll_lock_state);
        rlMain = (RelativeLayout) itemView.findViewById(R.id.rl_main);
    }

    @Override
    protected void onBind(ResDeviceBean device) {
        String name = device.getName();
        tvDeviceName.setText(name);

        //设置图标
        setDevcieLogo(ivDeviceLogo, device);

        //设置电池状态
        setBattery(llBattery, tvBattery, device);

        //设置锁状态
        setLockState(llLockState, ivLockState, tvLockState, device);

        //设置是否在线
        setOnline(ivOnline, tvOnline, device);
    }

    //设置图标
    private void setDevcieLogo(ImageView imageView, ResDeviceBean device){
        // Type 1 gets the gateway icon and type 2 the lock icon; any other type keeps whatever
        // image the view already had.
        switch (device.getType()){
            case 1: //网关设置为网关图标
                imageView.setImageResource(R.drawable.ic_gateway);
                break;
            case 2: //锁设置为锁图标
                imageView.setImageResource(R.drawable.ic_lock);
                break;
            default:
                break;
        }
    }

    //设置电池显示
    private void setBattery(LinearLayout layout, TextView textView, ResDeviceBean device){
        //如果是网关不显示电池
        if (device.getType() == 1){
            layout.setVisibility(View.GONE);
        }else {
            layout.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(device.getElectricity())+"%");
        }
    }

    //设置是否反锁
    private void setLockState(LinearLayout layout, ImageView imageView, TextView textView, ResDeviceBean device){
        if (device.getType() == 1){
            layout.setVisibility(View.GONE);
        }else {
            layout.setVisibility(View.VISIBLE);
            // 0 shows the unlocked icon with "未反锁", 1 the locked icon with "已反锁"; any other value
            // changes neither view.
            switch (device.getLocked()){
                case 0:
                    imageView.setImageResource(R.drawable.ic_state_unlock);
                    textView.setText("未反锁");
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.ic_state_lock);
                    textView.setText("已反锁");
                    break;
            }
        }
    }

    //设置是否在线
    private void setOnline(ImageView imageView, TextView textView, ResDeviceBean device){
        // 0 shows offline and 1 online; other values leave both icon and text unchanged.
        switch (device.getOnline()){
            case 0: //离线
                imageView.setImageResource(R.drawable.ic_offline);
                textView.setText("离线");
                break;
            case 1: //在线
                imageView.setImageResource(R.drawable.ic_online);
                textView.setText("在线");
                break;
        }

    }
}
