/*
 * Shows share tags as an expandable list. Each tag group has exactly one child row, which holds
 * two permission check boxes. A group row passes taps to the onClickListener set through
 * setOnClickListener, with its group position: onExpand for the tag area, onClick for the row
 * body, onUpdate for the update button and onDel for the delete button. The child row ticks its
 * boxes from the tag's permission string and reports the user's changes through onChecked, with
 * type 1 for cloud and 2 for push. setOnClickListener must be called before any row is tapped or
 * checked, because every handler calls the listener directly.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.ShareTagJsonBean;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareTagListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ShareTagJsonBean.Resp.DataBean> tagLists = new ArrayList<>();
    /**
     * Stays null until setOnClickListener is called. All the row handlers call it.
     */
    private onClickListener mOnSwipeListener;

    public ShareTagListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The tags are copied into the adapter's own list. dataBeans must not be null.
     */
    public void setData(List<ShareTagJsonBean.Resp.DataBean> dataBeans) {
        tagLists.clear();
        tagLists.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return tagLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every tag has exactly one child, the permission row, whether or not it has any
        // permissions.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tagLists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is an empty placeholder. getChildView reads the permissions straight
        // from tagLists.
        return new String[1];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderGroup holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_tag_title, null);
            holder = new HolderGroup(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderGroup) convertView.getTag();
        }
        // The views are looked up again on every bind, which overwrites the holder's fields. tagTv
        // is set here to the tag_tv view, not the name_tv view the holder's constructor found.
        holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);
        holder.tagLl = (LinearLayout) convertView.findViewById(R.id.tag_ll);
        holder.deleteBtn = (ImageView) convertView.findViewById(R.id.delete_btn);
        holder.arrowImg = (ImageView) convertView.findViewById(R.id.arrow_img);
        holder.tagTv.setText(tagLists.get(groupPosition).getName());
        // New listeners are attached on each bind and capture this call's groupPosition. A reused
        // row therefore reports the group it currently shows.
        holder.tagLl.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mOnSwipeListener.onExpand(groupPosition);
            }
        });
        holder.rootLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mOnSwipeListener.onClick(groupPosition);
            }
        });

        holder.updateBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mOnSwipeListener.onUpdate(groupPosition);
            }
        });

        holder.deleteBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mOnSwipeListener.onDel(groupPosition);
            }
        });

        // The arrow points up while the group is expanded and down while it is collapsed.
        if (isExpanded) {
            holder.arrowImg.setBackgroundResource(R.mipmap.arrow_up);
        } else {

            holder.arrowImg.setBackgroundResource(R.mipmap.arrow_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_tag_details, null);
            holder = new HolderChild(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderChild) convertView.getTag();
        }
        // As in the group view, the check boxes are looked up again on each bind.
        holder.cloudCb = (CheckBox) convertView.findViewById(R.id.cloud_cb);
        holder.pushCb = (CheckBox) convertView.findViewById(R.id.push_cb);

        //释放掉监听
        holder.cloudCb.setOnCheckedChangeListener(null);
        holder.pushCb.setOnCheckedChangeListener(null);
        // Both listeners are detached before setChecked. Otherwise, ticking the boxes from code on
        // a reused row would fire onChecked with an earlier group's position.
        if (tagLists.get(groupPosition).getPermission() != null) {
            // contains checks for a substring, not a parsed list. With a permission of "1,2" both
            // boxes are ticked, with "2" only push, and with an empty string neither.
            if (tagLists.get(groupPosition).getPermission().contains("1")) {
                holder.cloudCb.setChecked(true);
            } else {
                holder.cloudCb.setChecked(false);
            }
            if (tagLists.get(groupPosition).getPermission().contains("2")) {
                holder.pushCb.setChecked(true);
            } else {
                holder.pushCb.setChecked(false);
            }
        } else {
            // A tag with no permission string shows both boxes unchecked.
            holder.cloudCb.setChecked(false);
            holder.pushCb.setChecked(false);
        }

        //重新设置监听
        holder.cloudCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This listener is attached after the state has been set, so only the user's own
                // changes reach it. Type 1 means the cloud box, and b is its new state.
                mOnSwipeListener.onChecked(groupPosition, 1, b);
            }
        });

        holder.pushCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Type 2 means the push box.
                mOnSwipeListener.onChecked(groupPosition, 2, b);
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so taps on the permission row are delivered.
        return true;
    }


    /**
     * Caches the views of a tag group row. It also keeps the row's root view, which getConvertView
     * returns.
     */
    class HolderGroup {
        TextView tagTv;
        ImageView deleteBtn;
        ImageView updateBtn;
        ImageView arrowImg;
        SwipeMenuLayout smLayout;
        RelativeLayout rootLayout;
        View view;
        LinearLayout tagLl;

        public HolderGroup(View view) {
            this.view = view;
            tagTv = (TextView) view.findViewById(R.id.name_tv);
            deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);
            updateBtn = (ImageView) view.findViewById(R.id.update_btn);
            arrowImg = (ImageView) view.findViewById(R.id.arrow_img);
            smLayout = (SwipeMenuLayout) view.findViewById(R.id.sm_layout);
            rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
            tagLl = (LinearLayout) view.findViewById(R.id.tag_ll);
        }

        public android.view.View getConvertView() {
            return view;
        }

    }

    /**
     * Caches the two permission boxes of a tag's child row.
     */
    class HolderChild {
        CheckBox cloudCb;
        CheckBox pushCb;

        public HolderChild(android.view.View view) {
            pushCb = (CheckBox) view.findViewById(R.id.push_cb);
            cloudCb = (CheckBox) view.findViewById(R.id.cloud_cb);
        }
    }

    /**
     * Returns the listener set by setOnClickListener, or null if none has been set.
     */
    public onClickListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnClickListener(onClickListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    /**
     * Every position passed to these callbacks is a group position. onChecked receives 1 for cloud
     * or 2 for push, and the box's new state.
     */
    public interface onClickListener {
        void onClick(int position);

        void onUpdate(int position);

        void onDel(int position);

        void onExpand(int position);

        void onChecked(int position, int checktype, boolean ischeck);
    }
}
