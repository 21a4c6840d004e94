/*
 * Supplies one view per FingerNameAndNumBean to a BaseAdapter consumer, showing the entry's name
 * and graying entries whose num is 0.
 */
package com.obdator.bsd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.bsd.R;
import com.obdator.bsd.bean.FingerNameAndNumBean;

import java.util.List;

public class SpFingerNameAdapter extends BaseAdapter {
    private Context mContext;
    private List<FingerNameAndNumBean> mList;

    /**
     * Keeps the caller's list itself rather than a copy, so edits to it appear once the owning
     * view is told the data changed.
     */
    public SpFingerNameAdapter(Context context, List<FingerNameAndNumBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call and the recycled view is ignored, which is why
        // the gray color never needs resetting for entries with a nonzero num.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_finger_name, null);
        if (inflate != null) {
            FingerNameAndNumBean fingerNameAndNumBean = mList.get(i);
            TextView tv = inflate.findViewById(R.id.tv_name);
            tv.setText(fingerNameAndNumBean.getName());
            if (fingerNameAndNumBean.getNum() == 0) {
                tv.setTextColor(Color.GRAY);
            }
        }
        return inflate;
    }
}
