/*
 * Shows lock users as rows with portrait, names, phone, gender and user type, and reports row taps
 * by position to the listener passed to the constructor. addList replaces the rows and also keeps
 * the whole response, which binding reads to decide whether to show each user's sync state with
 * the lock. Portraits load through Glide into a plain image view first. Once that load succeeds,
 * the rounded portrait view is shown and loaded from the same address.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnolor.common.utils.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

public class UserManagerAdapter extends RecyclerView.Adapter<UserManagerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Rows being shown, replaced as a whole by addList.
     */
    private List<RspLockUserBean.LockUsersBean> mList;
    /**
     * The whole response from the last addList call. It is null until then, and while it is null
     * no sync hint is shown.
     */
    private RspLockUserBean mLockUserBean;
    private onClickListener mListener;

    public UserManagerAdapter(Context context, onClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mList = new ArrayList<>();
    }

    public interface onClickListener {
        void onClick(int position);
    }

    /**
     * Copies the given users into the adapter's list and redraws all rows, then keeps the response
     * for the sync-state check during binding.
     */
    public void addList(List<RspLockUserBean.LockUsersBean> list, RspLockUserBean lockUserBean) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        mLockUserBean = lockUserBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RspLockUserBean.LockUsersBean bean = mList.get(position);
        LogUtil.d("L-WL", "用户管理=================== " + bean.toString());
        // Joins a relative head path to the stored head domain. This address is used only when the
        // head does not start with "http".
        final String portraitsUrl = SaveUtil.getLockUserHeadDomain() + bean.getHead();
        // Without a head value, the default image is shown at a fixed 54dp size in the plain image
        // view.
        if (!TextUtils.isEmpty(bean.getHead())) {
            // Starts with the plain image view visible and the rounded one hidden, and the success
            // callback below swaps them.
            holder.ivSlUser.setVisibility(View.VISIBLE);
            holder.ivUserPortraits.setVisibility(View.GONE);

            final RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .centerCrop();


            // A head starting with "http" is a full address and is loaded as it is. Otherwise the
            // joined address above is used.
            if (bean.getHead().substring(0, 4).equals("http")) {
                Glide.with(mContext).load(bean.getHead()).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false lets Glide go on to show the error drawable set in the
                        // options.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // On success, the same address is also requested into the rounded view,
                        // which then becomes the one shown. With disk caching of all data, this
                        // second request can reuse the cached result.
                        holder.ivSlUser.setVisibility(View.GONE);
                        holder.ivUserPortraits.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(bean.getHead()).apply(options).into(holder.ivUserPortraits);

                        // Returning false lets Glide still place the image into the plain view as
                        // well.
                        return false;
                    }
                }).into(holder.ivSlUser);
            } else {
                Glide.with(mContext).load(portraitsUrl).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        holder.ivSlUser.setVisibility(View.GONE);
                        holder.ivUserPortraits.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(portraitsUrl).apply(options).into(holder.ivUserPortraits);

                        return false;
                    }
                }).into(holder.ivSlUser);
            }

        } else {
            holder.ivSlUser.setVisibility(View.VISIBLE);
            holder.ivUserPortraits.setVisibility(View.GONE);

            final RequestOptions options = new RequestOptions();
            // Converts 54dp to pixels for the current screen density, so the default icon keeps
            // the same physical size on every screen.
            int width = (int) Ui.dipToPx(mContext.getResources(), 54);
            int height = (int) Ui.dipToPx(mContext.getResources(), 54);
            options.fitCenter().override(width, height);

            Glide.with(mContext).load(R.drawable.ic_default)
                    .apply(options)
                    .into(holder.ivSlUser);
        }

        holder.tvNickName.setText(bean.getNickName());
        holder.tvUserName.setText(bean.getName());
        holder.tvPhone.setText(bean.getPhone());
        // Gender 1 shows the male icon, and any other value shows the female icon.
        holder.ivGender.setImageResource(bean.getGender() == 1 ? R.drawable.ic_man : R.drawable.ic_woman);
        // Types 1 to 3, the two admin levels and phone users, show the phone row and its hint in
        // the listed colour. Types 4 and 5, card users and the sitter type, hide both.
        switch (bean.getGroupType()) {            //用户类型：1-高级管理员；2-普通管理员；3-普通用户手机；4-普通用户卡；5-保姆（普通用户）
            case 1:
                holder.tvGroupType.setText(R.string.label_UserManagerActivity_high_administrator);
                holder.tvGroupType.setTextColor(mContext.getResources().getColor(R.color.bg_main_top));
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tv_phone_hint.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvGroupType.setText(R.string.label_UserManagerActivity_administrator);
                holder.tvGroupType.setTextColor(mContext.getResources().getColor(R.color.bg_main_top));
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tv_phone_hint.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tvGroupType.setText(R.string.label_UserManagerActivity_phone_user);
                holder.tvGroupType.setTextColor(mContext.getResources().getColor(R.color.textDark));
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tv_phone_hint.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.tvGroupType.setText(R.string.label_UserManagerActivity_user);
                holder.tvGroupType.setTextColor(mContext.getResources().getColor(R.color.textDark));
                holder.tvPhone.setVisibility(View.GONE);
                holder.tv_phone_hint.setVisibility(View.GONE);
                break;
            case 5:
                holder.tvGroupType.setText(R.string.label_UserManagerActivity_baby_sitter);
                holder.tvGroupType.setTextColor(mContext.getResources().getColor(R.color.textDark));
                holder.tvPhone.setVisibility(View.GONE);
                holder.tv_phone_hint.setVisibility(View.GONE);
                break;
        }
        holder.rlMain.setBackground(ContextCompat.getDrawable(mContext,
                R.drawable.selector_two_click));
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                mListener.onClick(position);
            }
        });

        //标识同步的用户
        if (mLockUserBean != null && Common.DeviceInfo.Kind.getLockNetMode(mLockUserBean.getLockDto().getKinds()) == 2) {
            // Sync hints appear only when a response is present and the net mode derived from its
            // lock's kinds is 2. isDiff 0 hides the hint. Values 1, 2, 30 and 31 show a fixed
            // message for a user who was added, deleted, disabled or enabled but is not yet synced
            // with the lock.
            switch (bean.getIsDiff()) {
                case 0://0表示一致
                    holder.tvSyncUser.setVisibility(View.GONE);
                    break;
                case 1://1表示新增用户，与锁不同步
                    holder.tvSyncUser.setVisibility(View.VISIBLE);
                    holder.tvSyncUser.setText("新增用户，未与锁同步");
                    break;
                case 2://2表示用户已删除，与锁不同步
                    holder.tvSyncUser.setVisibility(View.VISIBLE);
                    holder.tvSyncUser.setText("已删除用户，未与锁同步");
                    break;
                case 30://表示用户被禁用，与锁不同步
                    holder.tvSyncUser.setVisibility(View.VISIBLE);
                    holder.tvSyncUser.setText("已禁用用户，未与锁同步");
                    break;
                case 31://表示用户被启用，与锁不同步
                    holder.tvSyncUser.setVisibility(View.VISIBLE);
                    holder.tvSyncUser.setText("已启用用户，未与锁同步");
                    break;
            }
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once on creation, so binding only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNickName;        //用户昵称
        /**
         * Rounded view that is made visible only after a head image has loaded.
         */
        RoundedImageView ivUserPortraits;    //用户头像
        /**
         * Plain view that first receives every portrait, and the default image when there is no
         * head.
         */
        ImageView ivSlUser;    //用户头像
        TextView tvUserName;        //用户名称
        TextView tvPhone;           //手机号
        TextView tvGroupType;       //用户类型：1-高级管理员；2-普通管理员；3-普通用户；
        ImageView ivGender;         //性别：1-男；2-女
        RelativeLayout rlMain;
        TextView tv_phone_hint;     //手机号：提示
        TextView tvSyncUser;    //与锁同步状态提示

        public ViewHolder(View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.rl_main);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            ivUserPortraits = itemView.findViewById(R.id.iv_user_portraits);
            tvUserName = itemView.findViewById(R.id.tv_username);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvGroupType = itemView.findViewById(R.id.tv_group_type);
            ivGender = itemView.findViewById(R.id.iv_gender);
            tv_phone_hint = itemView.findViewById(R.id.tv_phone_hint);
            tvSyncUser = itemView.findViewById(R.id.tv_sync_user);
            ivSlUser = itemView.findViewById(R.id.iv_sl_user);
        }
    }

}
