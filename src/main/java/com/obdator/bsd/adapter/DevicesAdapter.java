/*
 * Binds the device list, where each ResDeviceBean row is drawn either as a gateway (type 1) or a
 * lock (type 2) in one item layout whose gateway and device sections are toggled. For a lock that
 * reports a gateway, the row gets a grid of small status cells built at bind time: online, locked,
 * insurance and shut-door. Each cell appears only when the per-model feature switches, saved as
 * JSON, allow it and the lock DTO's kinds, body type, insurance detector, firmware and magnet id
 * permit it. Taps go to the listener given to the constructor, with the row position and device
 * type.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.bean.DevicesStatusBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.VersionComparedUtil;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.DevicesHolder> {

    private List<ResDeviceBean> mList;

    private Context mContext;
    /**
     * Receives every row tap; it is called without a null check, so the constructor must be given
     * a non-null listener.
     */
    private onitemClickListener mClickListener;

    public DevicesAdapter(Context context, onitemClickListener clickListener) {
        mContext = context;
        mList = new ArrayList<>();
        this.mClickListener = clickListener;
    }

    public void addDevices(List<ResDeviceBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            // Replaces the shown devices with those in list and redraws every row.
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public DevicesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false);
        DevicesHolder holder = new DevicesHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DevicesHolder holder, int position) {
        LogUtil.d("L-WL", "onBindViewHolder");
        ResDeviceBean bean = mList.get(position);
        String proPicture = SaveUtil.getPictureDomain() + bean.getPicture();
        LogUtil.d("L-WL", "设备图片：" + proPicture);
        // Background and click handler are reset on every bind because holders are recycled
        // between rows.
        holder.rlMain.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_two_click));
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the listener gets the index this row had
                // when it was last bound.
                mClickListener.onClick(position, bean.getType());
            }
        });
        // Type 1 draws the gateway section and type 2 the lock section; any other type sets only
        // the background and click handler, leaving the sections as the recycled holder last had
        // them.
        switch (bean.getType()) {
            case 1:
                gatewayBind(holder, bean, proPicture);
                break;
            case 2:
                lockBind(holder, bean, proPicture);
                break;
        }

    }

    /**
     * 锁 绑定
     */
    private void lockBind(DevicesHolder holder, ResDeviceBean bean, String proPicture) {
        LogUtil.d("L-WL", "设备页ResDeviceBean：" + bean.toString());
        // The device's kinds selects the feature switch entry and the shut-door rules, while the
        // lock-status cases below switch on the lock DTO's own kinds.
        String kinds = bean.getKinds();
        //获取锁的状态集合Bean
        LockDtoBean lockDtoBean = bean.getLockDto();
        // Scale to fit inside the view, show the default device icon while loading and on failure,
        // cache on disk and load at high priority.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_devicelist_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_devicelist_default)
                .priority(Priority.HIGH);
        PictureUtils.showPorjectPictureDoMain(mContext, bean.getPicture(), options, holder.iv_device_lock);
        // The lock section is shown and the gateway section hidden so that a holder last used for
        // a gateway row is switched back.
        holder.llDevice.setVisibility(View.VISIBLE);
        holder.llGateway.setVisibility(View.GONE);
        //名字
        holder.tvKinds.setText(bean.getName());
        LogUtil.d("L-WL", "网关：" + bean.getHaveGateway());
        //是否有网关
        if (bean.getHaveGateway() == 1) {
            LogUtil.d("L-WL", "H1W ====" + bean.getName() + " == abc === " + bean.getKinds());
            holder.llWhetherGateway.setVisibility(View.VISIBLE);
            // Clearing first is needed because the grid belongs to a recycled holder; without it,
            // cells from earlier binds would pile up.
            holder.gl_status.removeAllViews();//清空
            ArrayList<DevicesStatusBean> statusBeans = new ArrayList<>();
            //网关在线状态
            RspLockKindsFunSwitcherBean.ModelBean modelBean = getModelBean(kinds);
            // With no switch entry for this model the method stops here, leaving the status row
            // visible but empty.
            if (modelBean == null) {
                return;
            }

            // Online cell: shown when the model supports it; a device online value of 0 gives the
            // offline icon and text, and any other value gives online.
            if (modelBean.getOnline() == 1) {
                DevicesStatusBean statusBean = new DevicesStatusBean();
                statusBean.setIconId(bean.getOnline() == 0
                        ? R.drawable.ic_lock_line_stated : R.drawable.ic_lock_line_normal);
                statusBean.setHint(bean.getOnline() == 0
                        ? R.string.label_devicefragment_offline : R.string.label_devicefragment_online);
                statusBean.setOnline(bean.getOnline());
                statusBeans.add(statusBean);
            }
            /*********** 是否锁门 **********/
            if (modelBean.getLocked() == 1) {
                // true 时不显示锁门状态
                boolean hasLocked = false;
                // hasLocked true hides the lock cell. Kinds 010C, 010D, 010E and 0116 to 011A hide
                // it only for lock body type 2, kinds 0120 to 0125 hide it for any body type
                // except 4, and all other kinds show it. For example, kinds 0121 with body type 3
                // hides it, and with body type 4 shows it.
                switch (lockDtoBean.getKinds()) {
                    case "010C":
                    case "010D":
                    case "010E":
                    case "0116":
                    case "0117":
                    case "0118":
                    case "0119":
                    case "011A":
                        if (lockDtoBean.getLockBodyType() == 2) {//tag 读取lockBodyType锁体类型
                            // 不显示
                            hasLocked = true;
                        }
                        break;
                    case "0120":
                    case "0121":
                    case "0122":
                    case "0123":
                    case "0124":
                    case "0125":
                        if (lockDtoBean.getLockBodyType() != 4) {
                            // 不显示
                            hasLocked = true;
                        }
                        break;
                    default:
                        break;
                }
                if (!hasLocked) {
                    DevicesStatusBean statusBean = new DevicesStatusBean();
                    // Icon priority: offline comes first and shows grey, then locked 0 gives the
                    // normal icon and any other locked value the highlighted one.
                    statusBean.setIconId(bean.getOnline() == 0
                            ? R.drawable.ic_lock_close_grey : bean.getLocked() == 0
                            ? R.drawable.ic_lock_close_normal : R.drawable.ic_lock_close_stated);
                    // 显示上下锁的样式
                    if (Common.DeviceInfo.Kind.lockStatusShowMode(lockDtoBean.getKinds()) == 1) {
                        statusBean.setHint(bean.getLocked() == 0
                                ? R.string.label_devicefragment_q1_unlocked : R.string.label_devicefragment_q1_locked);
                    } else if (Common.DeviceInfo.Kind.lockStatusShowMode(lockDtoBean.getKinds()) == 0) {
                        statusBean.setHint(bean.getLocked() == 0
                                ? R.string.label_devicefragment_unlocked : R.string.label_devicefragment_locked);
                    }
                    statusBean.setOnline(bean.getOnline());
                    statusBeans.add(statusBean);
                }
            }
            /********* 是否保险 **********/
            /**
             * 显示保险的情况：云后台返回有，且设备的保险探头是 0 或者 2 才显示
             */
            if (modelBean.getInsurance() == 1) {
                // The insurance cell needs both the model switch and an insurance detector value
                // of 0 or 2; for example, detector 1 hides it even when the switch is on.
                boolean showInsurance = false;
                if (lockDtoBean.getInsuranceDetect() == 0
                        || lockDtoBean.getInsuranceDetect() == 2) {
                    showInsurance = true;
                }

                if (showInsurance) {
                    DevicesStatusBean instanceStatusBean = new DevicesStatusBean();
                    instanceStatusBean.setIconId(bean.getOnline() == 0
                            ? R.drawable.ic_lock_bx : bean.getInsurance() == 0
                            ? R.drawable.ic_lock_bx_normal : R.drawable.ic_lock_bx_stated);
                    instanceStatusBean.setHint(bean.getInsurance() == 0
                            ? R.string.label_devicefragment_uninsurance : R.string.label_devicefragment_insurance);
                    instanceStatusBean.setOnline(bean.getOnline());
                    statusBeans.add(instanceStatusBean);
                }
            }

            /*********** 关门锁门 **********/
            if (modelBean.getShutDoor() == 1) {
                // The model switch is checked again inside haveShutDoor, so this call adds only
                // the per-kinds firmware, body-type and magnet rules.
                if (haveShutDoor(modelBean, kinds, lockDtoBean)) {
                    DevicesStatusBean statusBean = new DevicesStatusBean();
                    statusBean.setIconId(bean.getOnline() == 0
                            ? R.drawable.ic_lock_close_ok_grey : bean.getShutDoor() == 0
                            ? R.drawable.ic_lock_suo : R.drawable.ic_lock_suo_stated);
                    statusBean.setHint(bean.getShutDoor() == 0
                            ? R.string.label_devicefragment_unshutDoor : R.string.label_devicefragment_shutDoor);
                    statusBean.setOnline(bean.getOnline());
                    statusBeans.add(statusBean);
                }
            }

            // Each collected status becomes one inflated cell, added in the order online, locked,
            // insurance, shut-door.
            if (statusBeans.size() != 0) {//防止空
                for (DevicesStatusBean statusBean : statusBeans) {
                    // The cell is inflated without a parent, so the layout file's root size is not
                    // applied and a fixed 90 by 20 dp size is set here instead.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (int) Ui.dipToPx(mContext.getResources(), 90),
                            (int) Ui.dipToPx(mContext.getResources(), 20));
                    View inflate = LayoutInflater.from(mContext)
                            .inflate(R.layout.layout_devices_status, null);
                    inflate.setLayoutParams(params);
                    ImageView iv_logo = inflate.findViewById(R.id.iv_logo);
                    TextView tv_hint = inflate.findViewById(R.id.tv_hint);
                    iv_logo.setImageResource(statusBean.getIconId());
                    tv_hint.setText(statusBean.getHint());
                    // Offline devices get grey text (0xFF9E9E9E) and online ones opaque black.
                    if (statusBean.getOnline() == 0) {
                        tv_hint.setTextColor(0xFF9E9E9E);
                    } else {
                        tv_hint.setTextColor(0xFF000000);
                    }
                    holder.gl_status.addView(inflate);
                }
            }
        } else {//有没有网关
            holder.llWhetherGateway.setVisibility(View.GONE);
        }


    }


    /**
     * 是否有关门按键
     * 能否显示关门锁门
     */
    private boolean haveShutDoor(RspLockKindsFunSwitcherBean.ModelBean modelBean, String kinds, LockDtoBean lockDtoBean) {
        if (modelBean.getShutDoor() == 1) {
            switch (kinds) {
                case "010C":
                case "010D":
                    return VersionComparedUtil.comparison(lockDtoBean.getFirmwareRevision(), "1.0.48")
                            && (lockDtoBean.getLockMagnetId() != 0);
                case "0116":
                case "0117":
                case "0118":
                case "0119":
                    return lockDtoBean.getLockBodyType() == 4 || (lockDtoBean.getLockMagnetId() != 0);
                case "011A":
                    return VersionComparedUtil.comparison(lockDtoBean.getFirmwareRevision(), "2.0.48")
                            && (lockDtoBean.getLockMagnetId() != 0);
                case "0120":
                case "0121":
                case "0122":
                case "0123":
                case "0124":
                case "0125":
                    return lockDtoBean.getLockBodyType() == 4 || (lockDtoBean.getLockMagnetId() != 0);
                default:
                    return true;
            }

        }
        return false;
    }

    /**
     * 按型号获取功能开关配置
     */
    private RspLockKindsFunSwitcherBean.ModelBean getModelBean(String kinds) {
        // Parses the saved feature-switch JSON on every call and returns the first model entry
        // whose kinds equals the argument, or null when none matches; if kinds repeats, the
        // earliest entry wins.
        String json = SaveUtil.getKindsFunSwitchShow();
        LogUtil.d("L-WL", "设备列表：" + json);
        RspLockKindsFunSwitcherBean o;
        o = GsonUtil.getGson().fromJson(json, RspLockKindsFunSwitcherBean.class);
        for (RspLockKindsFunSwitcherBean.ModelBean _modelBean : o.getModel()) {
            if (kinds.equals(_modelBean.getKinds())) {
                return _modelBean;
            }
        }
        return null;
    }


    /**
     * Draws a gateway row: loads its picture into the gateway logo, swaps to the gateway section,
     * and shows the name plus the online icon and text, where online 0 means offline.
     */
    private void gatewayBind(DevicesHolder holder, ResDeviceBean bean, String proPicture) {
        RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_devicelist_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_devicelist_default)
                .priority(Priority.HIGH);
        PictureUtils.showPorjectPictureDoMain(mContext, bean.getPicture(), options, holder.ivDeviceLogo);
        holder.llDevice.setVisibility(View.GONE);
        holder.llGateway.setVisibility(View.VISIBLE);
        //名字
        holder.tvGatewayKinds.setText(bean.getName());
        //在线状态
        holder.ivGateWayLine.setImageResource(bean.getOnline() == 0
                ? R.drawable.ic_lock_line_stated : R.drawable.ic_lock_line_normal);
        holder.tvGatewayShutdoor.setText(bean.getOnline() == 0
                ? R.string.label_devicefragment_offline : R.string.label_devicefragment_online);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once when the item layout is inflated, so each bind reuses them.
     */
    class DevicesHolder extends RecyclerView.ViewHolder {
        ImageView ivDeviceLogo;
        ImageView iv_device_lock;
        TextView tvKinds;
        TextView tvName;
        FrameLayout flLockOnline;
        ImageView ivLockLine;
        TextView tvLockOnlineProtection;
        FrameLayout flLockLocked;
        ImageView ivLockLocked;
        TextView tvLockLocked;
        FrameLayout flLockInsurance;
        ImageView ivLockInsurance;
        TextView tvLockInsurance;
        FrameLayout flShutDoor;
        ImageView ivLockShutdoor;
        TextView tvLockShutdoor;
        TextView tvBattery;
        RelativeLayout rlMain;
        LinearLayout llDevice;
        LinearLayout llWhetherGateway;
        GridLayout gl_status;
        LinearLayout llGateway;
        /**
         * 网关
         */
        TextView tvGatewayKinds;
        TextView tvGatewayShutdoor;
        ImageView ivGateWayLine;

        public DevicesHolder(View itemView) {
            super(itemView);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            iv_device_lock = itemView.findViewById(R.id.iv_device_lock);
            tvKinds = itemView.findViewById(R.id.tv_kinds);
            tvName = itemView.findViewById(R.id.tv_name);
            rlMain = itemView.findViewById(R.id.rl_main);
            llDevice = itemView.findViewById(R.id.ll_device);
            llWhetherGateway = itemView.findViewById(R.id.ll_whether_gateway);
            gl_status = itemView.findViewById(R.id.gl_status);
            llGateway = itemView.findViewById(R.id.ll_gateway);
            tvGatewayKinds = itemView.findViewById(R.id.tv_gateway_kinds);
            tvGatewayShutdoor = itemView.findViewById(R.id.tv_gateway_shutdoor);
            ivGateWayLine = itemView.findViewById(R.id.iv_gateway_line);
        }
    }

    /**
     * Receives the row position and the device type, 1 for gateway and 2 for lock as switched on
     * in onBindViewHolder.
     */
    public interface onitemClickListener {
        void onClick(int mPosition, int mType);
    }
}
