/*
 * Lists SIM card packages as single-level rows, each with a name, a price in yuan and a selection
 * icon. setData stores the given list and builds statusHashMap, which maps row position to a
 * selected flag with only position 0 selected. getView picks each row's icon from that map.
 * statusHashMap is public and is the only selection state the rows show.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.SImCardPackages;

import java.util.HashMap;
import java.util.List;

/***
 * 服务记录
 */
public class SimCardServiceListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is null until setData is given a list, and again after it is given null; getCount
     * reports 0 then.
     */
    private List<SImCardPackages.Resp.DataBean.PackagesBean> serviceLists;
    /**
     * Keyed by row position, not by package id. Each call to setData replaces it.
     */
    public HashMap<Integer, Boolean> statusHashMap;

    public SimCardServiceListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SImCardPackages.Resp.DataBean.PackagesBean> servicelListDataBeans) {
        statusHashMap = new HashMap<>();
        // The caller's list is stored as given, not copied. Changing that list later without
        // calling setData changes the rows while the map keeps its old keys.
        this.serviceLists = servicelListDataBeans;
        if (servicelListDataBeans != null) {
            for (int i = 0; i < serviceLists.size(); i++) {
                // The first package starts selected. For example, three packages give {0:true,
                // 1:false, 2:false}, and an empty list gives an empty map.
                if (i == 0) {
                    statusHashMap.put(i, true);
                } else {
                    statusHashMap.put(i, false);
                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return serviceLists != null ? serviceLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Despite its name, groupPosition is simply the row position in this flat list.
     */
    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        HolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simcard_packages, null);
            holder = new HolderChild(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderChild) convertView.getTag();
        }
        // The value is unboxed without a default. It exists for each position below the list size
        // seen at the last setData.
        boolean status = statusHashMap.get(groupPosition);
        // Selected rows get the duoxuan icon and all others get duoxuan2.
        if (status) {
            holder.checkBox.setBackgroundResource(R.mipmap.duoxuan);
        } else {

            holder.checkBox.setBackgroundResource(R.mipmap.duoxuan2);
        }
        holder.nameTv.setText(serviceLists.get(groupPosition).getName());
        // The price always carries the yuan sign. This adapter has no payment-type switch.
        holder.priceTv.setText("￥" + serviceLists.get(groupPosition).getPrice());

        return convertView;
    }

    class HolderChild {
        TextView nameTv;
        TextView priceTv;
        ImageView checkBox;

        public HolderChild(View view) {
            nameTv = (TextView) view.findViewById(R.id.service_name_tv);
            priceTv = (TextView) view.findViewById(R.id.service_price_tv);
            checkBox = (ImageView) view.findViewById(R.id.service_check_img);
        }
    }
}
