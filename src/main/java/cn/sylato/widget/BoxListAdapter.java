/*
 * Backs an expandable list in which each group is a box Device and its children are the entries in
 * that box's boxBellList. Group rows show the nickname and wire the expand, delete and setting
 * clicks. Child rows look each bell up by uid in DeviceDB to pick a status display, then load the
 * bell's last snapshot from external storage. Every click goes to the onSwipeListener given
 * through setOnDelListener, which must be set before rows are clicked because the handlers call it
 * with no null check.
 */
package cn.sylato.widget;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BoxListAdapter extends BaseExpandableListAdapter {
    private List<Device> boxList = new ArrayList<Device>();
    private Context mContext;
    //adapter滑动操作监听器
    private onSwipeListener mOnSwipeListener;
    private DeviceDB deviceDB;
    private ImageLoader imageLoader;

    public BoxListAdapter(Context context)
    {
        this.mContext = context;
        deviceDB = new DeviceDB(mContext);
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a shared instance, so this wipes its cached images for the whole app.
        // Snapshots rewritten at the same file path are then read again instead of served from
        // cache.
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
    }

    public void setData(List<Device> d)
    {
        boxList.clear();
        boxList.addAll(d);
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return boxList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Returns 0 instead of failing when groupPosition is past the end of boxList, for example
        // position 3 after setData has shrunk the list to 2 boxes.
        try {
            count = boxList.get(groupPosition).boxBellList.size();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }
        return count;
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
    public Object getGroup(int groupPosition) {
        return boxList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return boxList.get(groupPosition).boxBellList.get(childPosition);
    }

    class HolderGroup {
        TextView nameTv;
        ImageView settingBtn;
        ImageView arrowImg;
        // 滑动布局
        RelativeLayout rootLayout;
        // 删除按钮
        ImageView deleteBtn;

        View view;
        public View getConvertView()
        {
            return view;
        }
        public HolderGroup(View view)
        {
            this.view = view;
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            settingBtn = (ImageView) view.findViewById(R.id.setting_btn);
            arrowImg = (ImageView) view.findViewById(R.id.arrow_img);
            rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
            deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);
        }
    }
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        HolderGroup holderGroup;
        View view = null;
        if(convertView == null)
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_box_list_title, null);
            holderGroup = new HolderGroup(view);
            view.setTag(holderGroup);
        }
        else {
            view = convertView;
            holderGroup = (HolderGroup) view.getTag();
        }
        holderGroup.nameTv.setText(boxList.get(groupPosition).deviceInfo.nickName);
        // Listeners are set on every bind, not only when the row is inflated. This way a recycled
        // row reports the groupPosition it now shows, not the one it was created for.
        holderGroup.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onExpand(groupPosition);
            }
        });
        holderGroup.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnSwipeListener.onDel(groupPosition);
            }
        });
        holderGroup.settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onSetting(groupPosition);
            }
        });
        return view;
    }

    /**
     * Holds a child row's views. The row contains both an add layout and a device layout, and
     * getChildView shows only one of them.
     */
    class HolderChild {
        RecycleImageView cameraListItemThumbnail;
        TextView deviceNameTv;
        TextView statusTv;
        TextView addTv;
        RelativeLayout addRl;
        RelativeLayout deviceRl;

        public HolderChild(View view)
        {
            cameraListItemThumbnail = (RecycleImageView) view.findViewById(R.id.cameraListItemThumbnail);
            deviceNameTv = (TextView) view.findViewById(R.id.device_name_tv);
            addTv = (TextView) view.findViewById(R.id.add_tv);
            addRl = (RelativeLayout) view.findViewById(R.id.add_rl);
            deviceRl = (RelativeLayout) view.findViewById(R.id.device_info_rl);
            statusTv = (TextView) view.findViewById(R.id.status_tv);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        HolderChild holderChild;
        View view = null;
        if(convertView == null)
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_box_list_details, null);
            holderChild = new HolderChild(view);
            view.setTag(holderChild);
        }
        else {
            view = convertView;
            holderChild = (HolderChild) view.getTag();
        }
        // The uid and the state come from the bell entry, while the display name and whether the
        // bell counts as known depend on the local DeviceDB record.
        String uid = boxList.get(groupPosition).boxBellList.get(childPosition).bellUid;
        DeviceDB deviceDB = new DeviceDB(mContext);
        Device device = deviceDB.getLocalDevice(uid);
        int status = boxList.get(groupPosition).boxBellList.get(childPosition).state;
        String deviceName = uid;
        // A bell with no local record, or with state -1 or above 3, gets empty text on the
        // cloud_delete image and a click that calls onTip. For example, state 4 takes this branch
        // even with a record, while state 2 with a record shows online.
        if(device == null || status == -1 || status > 3) {
            holderChild.statusTv.setText("");
            holderChild.statusTv.setBackgroundResource(R.mipmap.cloud_delete);
            holderChild.statusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSwipeListener.onTip(groupPosition, childPosition);
                }
            });
        }else{
            deviceName = device.deviceInfo.nickName;
            // Only state 0 reads offline; states 1 to 3 read online.
            if (status == 0) {
                holderChild.statusTv.setText(R.string.status_offline);
            }else{
                holderChild.statusTv.setText(R.string.status_online);
            }
            // Clearing the background and the click listener undoes what the other branch may have
            // left on a recycled row.
            holderChild.statusTv.setBackgroundResource(0);
            holderChild.statusTv.setOnClickListener(null);
        }
        //根据子设备的uid判断是添加行还是设备行的布局显示
        if(uid == null)
        {
            holderChild.addRl.setVisibility(View.VISIBLE);
            holderChild.deviceRl.setVisibility(View.GONE);
        }
        else {

            holderChild.addRl.setVisibility(View.GONE);
            holderChild.deviceRl.setVisibility(View.VISIBLE);
        }
        String localPath = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/LastSnapshot/" + uid + "/" + uid + ".jpg";

        // FIT_XY stretches the snapshot to fill the thumbnail whatever its aspect ratio.
        holderChild.cameraListItemThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

        imageLoader.displayImage(localPath, holderChild.cameraListItemThumbnail);

        holderChild.deviceNameTv.setText(deviceName);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Despite its name, this stores the whole onSwipeListener, not only the delete callback.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Receives row clicks by position. onExpand comes from a group's root layout, onDel from its
     * delete button and onSetting from its setting button. onTip comes from a child's status view
     * when that bell has no local record or is in state -1 or above 3.
     */
    public interface onSwipeListener{
        void onDel(int groupPosition);
        void onExpand(int groupPosition);
        void onTip(int groupPosition,int childPosition);
        void onSetting(int groupPosition);
    }
}
