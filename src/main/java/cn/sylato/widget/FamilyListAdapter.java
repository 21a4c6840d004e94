/*
 * Feeds a list view with family locations, each row showing the location name and a line built
 * from the country, province and city. setData copies the given entries in and redraws, and
 * getView reuses inflated rows through a ViewHolder. Tapping a row reports onModify and the delete
 * button reports onDel, both by position, to the listener set with setOnDelListener. Before it
 * reports a delete, the adapter closes any swipe menu still open.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.LocalInfo;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭列表适配器
 */
public class FamilyListAdapter extends BaseAdapter {


    private Context mContext = null;
    private List<LocalInfo> familyInfoList = new ArrayList<>();

    private onSwipeListener mOnSwipeListener;

    public FamilyListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Items are copied into the adapter's own list; a null list makes addAll throw.
     */
    public void setData(List<LocalInfo> familyInfoList) {
        this.familyInfoList.clear();
        this.familyInfoList.addAll(familyInfoList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return familyInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return familyInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_family_list, null);
            holder.familyNameTv = (TextView) view.findViewById(R.id.family_name_tv);
            holder.familyInfoTv = (TextView) view.findViewById(R.id.family_info_tv);
            holder.deleteBtn = (Button) view.findViewById(R.id.btnDelete);
            holder.rootView = (LinearLayout) view.findViewById(R.id.relativeLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LocalInfo familyInfo = familyInfoList.get(position);
        holder.familyNameTv.setText(familyInfo.getLocalName());
        // The parts are joined with commas and no spaces, for example "A,B,C"; through string
        // concatenation, a null part appears as the text "null".
        holder.familyInfoTv.setText(familyInfo.getCountryName()+","+familyInfo.getProvince()+","+familyInfo.getCity());
        // Listeners are rebound on each bind, so a recycled row reports its current position;
        // clicks are ignored while no listener is set.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onModify(position);
                }
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // SwipeMenuLayout keeps the currently open menu in a shared cache. Closing it
                    // before onDel means no row stays swiped open once the delete is reported, and
                    // this only happens when a listener exists.
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (viewCache != null) {
                        //先关闭正打开的按钮
                        viewCache.smoothClose();
                    }
                    mOnSwipeListener.onDel(position);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView familyNameTv, familyInfoTv;
        LinearLayout rootView;
        Button deleteBtn;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    public interface onSwipeListener {
        void onModify(int pos);

        void onDel(int pos);
    }
}
