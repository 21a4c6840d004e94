/*
 * Shows ServiceDeviceBean.ListBean entries as rows with the device name, the UID and one button
 * whose role depends on each entry's status. setData keeps the caller's list by reference rather
 * than copying it. Status-0 clicks and status-1 rows are reported through an
 * OnButtonClickListener. That listener must be set before such rows are bound or clicked, because
 * a null listener throws inside getView's catch-all block.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.ServiceDeviceBean;

import java.util.List;

public class DeviceManageAdapter extends BaseAdapter {
    private LayoutInflater mGroupInflater;
    public List<ServiceDeviceBean.ListBean> deviceList;
    private Context context;
    public String name;
    public OnButtonClickListener onButtonClickListener;

    public DeviceManageAdapter(Context context, List<ServiceDeviceBean.ListBean> list) {
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mGroupInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.deviceList = list;
    }

    public void setData(List<ServiceDeviceBean.ListBean> list) {
        this.deviceList = list;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        List<ServiceDeviceBean.ListBean> list = this.deviceList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return (long) i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        final int position = i;
        try {
            ItemHolder itemHolder;
            if (view == null) {
                view = this.mGroupInflater.inflate(R.layout.item_device_manage, (ViewGroup) null);
                itemHolder = new ItemHolder();
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. They are needed
                // because the row is inflated without a parent.
                view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                view.setTag(itemHolder);
                itemHolder.nameTv = (TextView) view.findViewById(R.id.device_name_tv);
                itemHolder.uidTv = (TextView) view.findViewById(R.id.device_uid_tv);
                itemHolder.button = (Button) view.findViewById(R.id.right_btn);
            } else {
                itemHolder = (ItemHolder) view.getTag();
            }
            ServiceDeviceBean.ListBean listBean = this.deviceList.get(position);
            itemHolder.uidTv.setText(listBean.getUid());
            itemHolder.nameTv.setText(listBean.getDev_name());
            // Status 0 shows the button (0 is VISIBLE) labelled add, and clicking it calls onAdd
            // with this row's position.
            if (listBean.getStatus() == 0) {
                itemHolder.button.setVisibility(0);
                itemHolder.button.setText(R.string.add);
                itemHolder.button.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        DeviceManageAdapter.this.onButtonClickListener.onAdd(position);
                    }
                });
            } else if (listBean.getStatus() == 1) {
                itemHolder.button.setText(R.string.delete);
                itemHolder.button.setVisibility(8);
                this.onButtonClickListener.onDel(position);
            } else {
                itemHolder.button.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public class ItemHolder {
        public Button button;
        public TextView nameTv;
        public TextView uidTv;
    }

    /**
     * Both callbacks receive the adapter position of the row.
     */
    public interface OnButtonClickListener {
        void onAdd(int i);

        void onDel(int i);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
