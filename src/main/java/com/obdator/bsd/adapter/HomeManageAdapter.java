/*
 * Shows a list of garage entries in a RecyclerView, each row with a name and delete and edit
 * icons. addList replaces the backing list, changeDel switches every entry and the icon visibility
 * between edit and view modes, and delHome drops one row. Each of these calls
 * notifyDataSetChanged, so the whole list rebinds. Clicks on the icons are passed to the
 * HomeListenter given at construction, along with the adapter position, and the host decides what
 * to do.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.HomeManageBean;
import com.ralnolor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Purpose:车库列表适配器
 */
public class HomeManageAdapter extends RecyclerView.Adapter<HomeManageAdapter.HomeManageHolder> {
    private Context mContext;
    private List<HomeManageBean> mList;
    public HomeListenter mHomeListenter;
    /**
     * Starts true, so the delete and edit icons show until changeDel(true) is called;
     * onBindViewHolder reads it for every row.
     */
    private boolean mCanEdit = true;

    public HomeManageAdapter(Context context, HomeListenter homeListenter) {
        mContext = context;
        mHomeListenter = homeListenter;
        mList = new ArrayList<>();
    }

    /**
     * Each bean's del flag is set to the opposite of isDel, and mCanEdit follows the same
     * inversion. For example, changeDel(true) marks every bean del=false and hides both icons on
     * all rows after the full refresh.
     */
    public void changeDel(boolean isDel) {//是否刷新列表是否能编辑和删除  true是不能编辑和删除  false是可以编辑和删除
        for (int i = 0; i < mList.size(); i++) {
            if (isDel) {
                mList.get(i).setDel(false);
            } else {
                mList.get(i).setDel(true);
            }
        }
        mCanEdit = !isDel;
        LogUtil.d("L-WL", "mList toString: " + mList.toString());
        notifyDataSetChanged();
    }

    public void delHome(int position) {
        if (mList != null) {
            // Throws IndexOutOfBoundsException if position is outside 0..size-1; the row is
            // removed only from this adapter's list.
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addList(List<HomeManageBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            // Clearing before addAll makes repeated calls replace the contents rather than append
            // to them.
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public HomeManageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_manage_list, parent, false);
        return new HomeManageHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeManageHolder holder, int position) {
        HomeManageBean homeManageBean = mList.get(position);
        holder.tvHomeName.setText(homeManageBean.getBean().getHomeName());
        // INVISIBLE rather than GONE keeps the icons' space, so the row layout does not shift when
        // the mode toggles.
        holder.ivHomeDel.setVisibility(mCanEdit ? View.VISIBLE : View.INVISIBLE);
        holder.ivHomeEdit.setVisibility(mCanEdit ? View.VISIBLE : View.INVISIBLE);

        holder.ivHomeDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed to the listener unchanged.
                mHomeListenter.delHomeData(position);
            }
        });
        holder.ivHomeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeListenter.editHomeData(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HomeManageHolder extends RecyclerView.ViewHolder {

        TextView tvHomeName;//车库名称
        ImageView ivHomeDel;
        ImageView ivHomeEdit;

        public HomeManageHolder(@NonNull View itemView) {
            super(itemView);
            tvHomeName = itemView.findViewById(R.id.tv_home_name);
            ivHomeDel = itemView.findViewById(R.id.iv_home_del);
            ivHomeEdit = itemView.findViewById(R.id.iv_home_edit);
        }
    }

    public interface HomeListenter {
        void delHomeData(int position);

        void editHomeData(int position);
    }

    /**
     * Declared here but not used inside this adapter.
     */
    public interface onClickListener {
        void onClick(int position);
    }

}
