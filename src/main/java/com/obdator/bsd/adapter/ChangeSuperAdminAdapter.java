/*
 * Lists lock users by nickname and reports the tapped user's bean to an onClickListener. The
 * constructor stores the given list reference without copying it, and each bind and count reads
 * that list. A caller that changes the list must notify the adapter before rows reflect the
 * change.
 */
package com.obdator.bsd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;

import java.util.List;

public class ChangeSuperAdminAdapter extends RecyclerView.Adapter<ChangeSuperAdminAdapter.ViewHolder> {

    private List<RspLockUserBean.LockUsersBean> mList;
    private onClickListener mListener;

    public ChangeSuperAdminAdapter(List<RspLockUserBean.LockUsersBean> mList,onClickListener listener) {
        this.mList = mList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_super_admin,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is final and captured by the lambda, so a tap reports the user bound to this
        // row.
        final RspLockUserBean.LockUsersBean bean = mList.get(position);
        holder.mTvUserName.setText(bean.getNickName());
        holder.mRootMain.setOnClickListener(view -> {
            // A null listener is allowed; taps then do nothing.
            if (mListener!=null){
                mListener.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout mRootMain;
        TextView mTvUserName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootMain = itemView.findViewById(R.id.root_main);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
        }
    }

    public interface onClickListener{
        void onClick(RspLockUserBean.LockUsersBean bean);
    }

}
