/*
 * Shows a list of Bluetooth keys in a RecyclerView and fills each row with the owner label, key
 * name, use counts, start and end times, and enabled state. addDevices replaces the held list and
 * stores the current user's group type. onBindViewHolder compares that type and mLockId with each
 * key's group type and owner id. That decides whether the row's six action views call the
 * onBlueKeyClickListener with the row position or only show a toast. The list starts empty, so no
 * rows appear until addDevices runs.
 */
package com.obdator.bsd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspBlueKeyListBean;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.DateUtils;
import com.ralnolor.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BlueKeyAdapter extends RecyclerView.Adapter<BlueKeyAdapter.BlueKeyHolder> {

    private Context mContext;
    private List<RspBlueKeyListBean.ListBean> mList;
    /**
     * Group type of the current user, set by addDevices and read on every bind. Values 1 to 5 each
     * select a permission branch; any other value sets no click listeners during that bind.
     */
    private int mNowGroupType;
    /**
     * Compared for equality with each key's getLockUserId() to decide whether a lower-ranked user
     * may act on that key.
     */
    private long mLockId;

    private onBlueKeyClickListener mClickListener;

    /**
     * Holds the item of the row bound most recently and is overwritten on each onBindViewHolder
     * call.
     */
    private RspBlueKeyListBean.ListBean bean;

    public BlueKeyAdapter(Context context, long lockId,
                          onBlueKeyClickListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mLockId = lockId;
        mClickListener = listener;
    }

    /**
     * The group type is stored before notifyDataSetChanged, so the rebinding it triggers already
     * uses the new value. The constructor makes mList non-null, so the else branch runs and
     * replaces the whole list; keys must be non-null because addAll reads it.
     */
    public void addDevices(List<RspBlueKeyListBean.ListBean> keys, int nowGroupType) {
        mNowGroupType = nowGroupType;
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            mList.addAll(keys);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BlueKeyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blue_key,
                parent, false);
        return new BlueKeyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BlueKeyHolder holder, final int position) {
        bean = mList.get(position);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the generic label
        // instead of prefixing the user name.
        if (!TextUtils.isEmpty(bean.getLockUserName())) {
            holder.mTxvUserName.setText(bean.getLockUserName() + "创建的蓝牙钥匙");
        } else {
            holder.mTxvUserName.setText("用户创建的蓝牙钥匙");
        }

        // With an empty key name the TextView keeps the text it already holds, which on a recycled
        // holder is the text from its previous row.
        if (!TextUtils.isEmpty(bean.getKeyName())) {
            holder.mTxvKeyName.setText(bean.getKeyName());
        }

        // getLimited() of 0 means no cap, and the times count is shown only for any other value.
        // For example, limited 1 with times 5 shows the prefix followed by 5.
        if (bean.getLimited() == 0) {
            holder.mTxvKeyUsableCount.setText("可用次数：无限制");
        } else {
            holder.mTxvKeyUsableCount.setText("可用次数：" + String.valueOf(bean.getTimes()));
        }
        // The used count is shown whatever the limit, and both times are formatted by
        // DateUtils.convertToString.
        holder.mTxvKeyAlreadyCount.setText("已用次数：" + String.valueOf(bean.getUsedTimes()));
        holder.mTxvKeyStartTime.setText("开始时间：" + DateUtils.convertToString(bean.getsTime()));
        holder.mTxvKeyEndTime.setText("结束时间：" + DateUtils.convertToString(bean.geteTime()));

        // A forbidden value of 1 shows the icon and labels the button with the enable action. Any
        // other value hides the icon and offers the disable action, so the label names the
        // opposite of the current state.
        if (bean.getForbidden() == 1) {
            holder.mIvForbidden.setVisibility(View.VISIBLE);
            holder.mTvKeyForbidden.setText("启用");
        } else {
            holder.mIvForbidden.setVisibility(View.GONE);
            holder.mTvKeyForbidden.setText("禁用");
        }

        // 按当前用户的组类型决定能否操作该钥匙：1 超级管理员，2 管理员，3 手机用户，4 普通用户，5 保姆
        if (mNowGroupType == 1) {
            // Group type 1 gets live buttons on every key with no further checks.
            clickBleKey(holder, position);
        }
        // Example for type 2: a key of type 3 gets live buttons, a key of type 1 gets only the
        // toast, and a key of type 2 is live only when its getLockUserId() equals mLockId. For
        // types 1 to 5, every branch sets all six listeners, which matters because a recycled
        // holder keeps the listeners from its previous bind.
        if (mNowGroupType == 2) {
            if (bean.getGroupType() == 1) {
                showBleKeyToast(holder, "您是管理员，不能操作超级管理员蓝牙钥匙");
            } else if (bean.getGroupType() != 2 || bean.getLockUserId() == mLockId) {
                clickBleKey(holder, position);
            } else {
                showBleKeyToast(holder, "您是管理员，不能操作其它管理员蓝牙钥匙");
            }
        }
        // Types 3, 4 and 5 follow one pattern: keys of any lower-numbered group type are blocked.
        // Among the rest, only keys whose user id equals mLockId are live. For instance, a type 3
        // user with a matching type 5 key gets live buttons.
        if (mNowGroupType == 3) {
            if (bean.getGroupType() == 1) {
                showBleKeyToast(holder, "您是手机用户，不能操作超级管理员蓝牙钥匙");
            } else if (bean.getGroupType() == 2) {
                showBleKeyToast(holder, "您是手机用户，不能操作管理员蓝牙钥匙");
            } else if (bean.getLockUserId() == mLockId) {
                clickBleKey(holder, position);
            } else {
                showBleKeyToast(holder, "您是手机用户，不能操作其它手机用户蓝牙钥匙");
            }
        }
        if (mNowGroupType == 4) {
            if (bean.getGroupType() == 1) {
                showBleKeyToast(holder, "您是普通用户，不能操作超级管理员蓝牙钥匙");
            } else if (bean.getGroupType() == 2) {
                showBleKeyToast(holder, "您是普通用户，不能操作管理员蓝牙钥匙");
            } else if (bean.getGroupType() == 3) {
                showBleKeyToast(holder, "您是普通用户，不能操作手机用户蓝牙钥匙");
            } else if (bean.getLockUserId() == mLockId) {
                clickBleKey(holder, position);
            } else {
                showBleKeyToast(holder, "您是普通用户，不能操作其它普通用户蓝牙钥匙");
            }
        }
        if (mNowGroupType == 5) {
            if (bean.getGroupType() == 1) {
                showBleKeyToast(holder, "您是保姆，不能操作超级管理员蓝牙钥匙");
            } else if (bean.getGroupType() == 2) {
                showBleKeyToast(holder, "您是保姆，不能操作管理员蓝牙钥匙");
            } else if (bean.getGroupType() == 3) {
                showBleKeyToast(holder, "您是保姆，不能操作手机用户蓝牙钥匙");
            } else if (bean.getGroupType() == 4) {
                showBleKeyToast(holder, "您是保姆，不能操作普通用户蓝牙钥匙");
            } else if (bean.getLockUserId() == mLockId) {
                clickBleKey(holder, position);
            } else {
                showBleKeyToast(holder, "您是保姆，不能操作其它保姆蓝牙钥匙");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The constructor makes mList non-null, so before addDevices this returns 0 rather than
        // failing.
        return mList.size();
    }

    /**
     * Wires the row's six action views to the listener, each passing the position captured at bind
     * time. A tap is forwarded only when CustomClickUtil.isFastClick() returns true.
     * mClickListener is called without a null check, so the constructor must receive a listener.
     */
    private void clickBleKey(BlueKeyHolder holder, final int position) {
        holder.mTvKeyDelete.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickKeyDelete(position);
            }
        });
        holder.mTvKeyShare.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickKeyShare(position);
            }
        });
        holder.mTvKeyUpdate.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickKeyUpdate(position);
            }
        });
        holder.mTvKeyRecored.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickKeyRecord(position);
            }
        });
        holder.rlKeyDetail.setOnClickListener(view -> {
            if (CustomClickUtil.isFastClick()) {
                mClickListener.onClickKeyDetail(position);
            }
        });
        // Same forwarding as the lambdas above, written as an anonymous class.
        holder.mTvKeyForbidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomClickUtil.isFastClick()) {
                    mClickListener.onClickKeyForbidden(position);
                }
            }
        });
    }

    /**
     * Replaces all six listeners of the row with ones that show the given message through
     * ToastUtil and never call mClickListener, so a blocked row still answers taps but performs no
     * action.
     */
    private void showBleKeyToast(BlueKeyHolder holder, final String content) {
        holder.mTvKeyDelete.setOnClickListener(view -> ToastUtil.showLayoutToast(mContext, content));
        holder.mTvKeyShare.setOnClickListener(view -> ToastUtil.showLayoutToast(mContext, content));
        holder.mTvKeyUpdate.setOnClickListener(view -> ToastUtil.showLayoutToast(mContext, content));
        holder.mTvKeyRecored.setOnClickListener(view -> ToastUtil.showLayoutToast(mContext, content));
        holder.rlKeyDetail.setOnClickListener(view -> ToastUtil.showLayoutToast(mContext, content));
        holder.mTvKeyForbidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showLayoutToast(mContext, content);
            }
        });
    }

    /**
     * Looks up the row's views once when the holder is created so every bind reuses them.
     * rlKeyDetail comes from R.id.rl_key_click and is the view that triggers onClickKeyDetail.
     */
    class BlueKeyHolder extends RecyclerView.ViewHolder {

        private TextView mTxvUserName;
        private TextView mTxvKeyName;
        private TextView mTxvKeyUsableCount;
        private TextView mTxvKeyAlreadyCount;
        private TextView mTxvKeyStartTime;
        private TextView mTxvKeyEndTime;
        private TextView mTvKeyDelete;
        private TextView mTvKeyShare;
        private TextView mTvKeyForbidden;
        private TextView mTvKeyUpdate;
        private TextView mTvKeyRecored;
        private LinearLayout rlKeyDetail;
        private ImageView mIvForbidden;

        public BlueKeyHolder(@NonNull View itemView) {
            super(itemView);

            mTxvUserName = (TextView) itemView.findViewById(R.id.txv_user_name);
            mTxvKeyName = (TextView) itemView.findViewById(R.id.txv_key_name);
            mTxvKeyUsableCount = (TextView) itemView.findViewById(R.id.txv_key_usable_count);
            mTxvKeyAlreadyCount = (TextView) itemView.findViewById(R.id.txv_key_already_count);
            mTxvKeyStartTime = (TextView) itemView.findViewById(R.id.txv_key_start_time);
            mTxvKeyEndTime = (TextView) itemView.findViewById(R.id.txv_key_end_time);

            mTvKeyDelete = (TextView) itemView.findViewById(R.id.tv_key_delete);
            mTvKeyShare = (TextView) itemView.findViewById(R.id.tv_key_share);
            mTvKeyForbidden = (TextView) itemView.findViewById(R.id.tv_key_forbidden);
            mTvKeyUpdate = (TextView) itemView.findViewById(R.id.tv_key_update);
            mTvKeyRecored = (TextView) itemView.findViewById(R.id.tv_key_recored);

            rlKeyDetail = (LinearLayout) itemView.findViewById(R.id.rl_key_click);
            mIvForbidden = itemView.findViewById(R.id.iv_forbidden);
        }

    }

    /**
     * Every callback receives the adapter position from the bind, not the key itself, so the
     * receiver must map the position to a key.
     */
    public interface onBlueKeyClickListener {
        void onClickKeyDelete(int position);

        void onClickKeyShare(int position);

        void onClickKeyUpdate(int position);

        void onClickKeyRecord(int position);

        void onClickKeyDetail(int position);

        void onClickKeyForbidden(int position);
    }

}
