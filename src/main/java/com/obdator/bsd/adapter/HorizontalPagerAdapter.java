/*
 * Feeds a ViewPager with one page per device bean. Beans whose type is -1 get a plain banner page,
 * and every other bean gets a device card whose name, logo, battery, lock and online views are
 * filled by setPagerAdapterValue and its helpers. getItemPosition always returns POSITION_NONE, so
 * each notifyDataSetChanged from setDeviceListData or clear makes the pager destroy and rebuild
 * all pages. The view fields are shared and overwritten each time a card is built, so they only
 * point at the card instantiated most recently.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.widget.BatteryView;

import java.util.List;

public class HorizontalPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so clear() also empties the list the caller passed in.
     */
    private List<ResDeviceBean> mResDeviceBeans;

    BatteryView horizontalBattery;
    TextView tvDeviceName;
    TextView tvBatteryPrice;
    TextView tvOnline;
    ImageView ivDeviceLogo;
    ImageView ivOnline;
    ImageView ivLockState;
    RelativeLayout rlMain;

    public HorizontalPagerAdapter(Context mContext, List<ResDeviceBean> resDeviceBeans) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mResDeviceBeans = resDeviceBeans;
    }

    //滑动更新界面数据
    public void setDeviceListData(List<ResDeviceBean> resDeviceBeans) {
        this.mResDeviceBeans = resDeviceBeans;
        this.notifyDataSetChanged();
    }

    public void clear() {
        mResDeviceBeans.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
            return mResDeviceBeans.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so comparing it with the
        // view is enough.
        return view.equals(o);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces a full rebuild on notifyDataSetChanged; otherwise
        // the pager would keep showing pages built from the old data.
        return POSITION_NONE;
    }

    @NonNull
    @Override

    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (mResDeviceBeans != null && mResDeviceBeans.size() > 0) {
            // The -1 check picks between the device card and the banner layout, and the else-if
            // covers exactly the remaining case.
            if (mResDeviceBeans.get(position).getType() != -1) {
                view = mLayoutInflater.inflate(R.layout.item_home_device_lock2, container, false);
                setPagerAdapterValue(view, position);

            } else if (mResDeviceBeans.get(position).getType() == -1) {
                view = mLayoutInflater.inflate(R.layout.banner_item, container, false);
            }
        }
        // The page must be attached to the container here; destroyItem later removes this same
        // view object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void setPagerAdapterValue(View view, int position) {
        // The lookups are repeated for each page because each page has its own inflated view.
        horizontalBattery = view.findViewById(R.id.horizontal_battery);
        tvDeviceName = view.findViewById(R.id.tv_device_name);
        tvBatteryPrice = view.findViewById(R.id.txv_battery_price);
        tvOnline = view.findViewById(R.id.tv_online);
        ivDeviceLogo = view.findViewById(R.id.iv_device_logo);
        ivOnline = view.findViewById(R.id.iv_online);
        ivLockState = view.findViewById(R.id.iv_lock_state);
        rlMain = view.findViewById(R.id.rl_main);


        ResDeviceBean resDeviceBean = mResDeviceBeans.get(position);

        String deviceName = resDeviceBean.getName();
        tvDeviceName.setText(deviceName);
        setDevcieLogo(ivDeviceLogo, resDeviceBean);
        setBattery(horizontalBattery, tvBatteryPrice, resDeviceBean);
        setLockState(ivLockState, resDeviceBean);
        setOnline(ivOnline, tvOnline, resDeviceBean);


    }

    /**
     * 设置设备图片logo（网关或者门锁）
     *
     * @param ivDeviceLogo  图片控件
     * @param resDeviceBean 请求返回的数据 （标记设备类型）
     */
    private void setDevcieLogo(ImageView ivDeviceLogo, ResDeviceBean resDeviceBean) {
        // Type 1 shows the gateway image and type 2 the lock image; other types leave the layout's
        // default image.
        switch (resDeviceBean.getType()) {
            case 1:
                ivDeviceLogo.setImageResource(R.drawable.ic_gateway);
                break;
            case 2:
                ivDeviceLogo.setImageResource(R.drawable.ic_lock);
                break;
        }

    }

    /**
     * 设置电池电量值
     *
     * @param horizontalBattery 电池控件
     * @param tvBatteryPrice    电池数值
     * @param resDeviceBean     请求返回的数据
     */
    private void setBattery(BatteryView horizontalBattery, TextView tvBatteryPrice, ResDeviceBean resDeviceBean) {
        // Type 1 skips the battery values. For other types the level is still pushed into
        // BatteryView and the text, so electricity 80 becomes the text "80".
        if (resDeviceBean.getType() == 1) {
            horizontalBattery.setVisibility(View.GONE);
            tvBatteryPrice.setVisibility(View.GONE);
        } else {
            horizontalBattery.setVisibility(View.GONE);
            horizontalBattery.setPower(resDeviceBean.getElectricity());
            tvBatteryPrice.setVisibility(View.GONE);
            tvBatteryPrice.setText(String.valueOf(resDeviceBean.getElectricity()));
        }

    }

    /**
     * 设置门锁的状态
     *
     * @param ivLockState   门锁状态图片控件
     * @param resDeviceBean 请求返回的数据
     */
    private void setLockState(ImageView ivLockState, ResDeviceBean resDeviceBean) {
        if (resDeviceBean.getType() == 1) {
            ivLockState.setVisibility(View.GONE);
        } else {
            ivLockState.setVisibility(View.GONE);
            // Locked values 0 and 1 pick the unlocked and locked images; other values keep the
            // layout default.
            switch (resDeviceBean.getLocked()) {
                case 0:
                    ivLockState.setImageResource(R.drawable.ic_state_unlock);
                    break;
                case 1:
                    ivLockState.setImageResource(R.drawable.ic_state_lock);
                    break;
            }
        }


    }

    /**
     * 设置门锁的在线或者离线状态
     *
     * @param ivOnline      在线或者离线图片控件
     * @param tvOnline      数值控件
     * @param resDeviceBean 请求返回的数据
     */
    private void setOnline(ImageView ivOnline, TextView tvOnline, ResDeviceBean resDeviceBean) {
        // Online 0 shows the offline icon and text and 1 shows the online ones; any other value
        // leaves both as inflated.
        switch (resDeviceBean.getOnline()) {
            case 0:
                ivOnline.setImageResource(R.drawable.ic_offline);
                tvOnline.setText("离线");
                break;
            case 1:
                ivOnline.setImageResource(R.drawable.ic_online);
                tvOnline.setText("在线");
                break;
        }
    }
}
