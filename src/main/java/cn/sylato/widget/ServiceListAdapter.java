/*
 * Drives an expandable list. Each group is a purchasable service, and its children are that
 * service's products, each with a day count and a price. The constructor reads the device's
 * current service status to decide which groups show a free-trial label. setData loads the
 * services together with the payment type that picks the price currency, and rebuilds
 * statusHashMap with every product id unchecked. Each child row shows its product's entry in
 * statusHashMap as a check box that cannot be toggled by tapping. A tap on a free-trial label goes
 * to the listener given to the constructor, with the label tagged by its group position.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.DeviceServiceJsonBean;

import com.service.pay.PayType;
import com.service.pay.json.product.Products;
import com.service.pay.json.product.ServiceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 服务记录
 */
public class ServiceListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ServiceList> serviceLists = new ArrayList<>();
    /**
     * Maps product id to its checked flag. getChildView unboxes the entry for each product it
     * shows, so every displayed product needs an entry. setData provides one for each id it loads.
     */
    public HashMap<Integer, Boolean> statusHashMap;
    private PayType payType;
    /**
     * The trial flags start false. They are read by getGroupView when it decides whether to show
     * the free label.
     */
    public boolean cloudFree = false;
    public boolean aiFree = false;
    public boolean alexFree = false;
    public int bindTime;
    /**
     * Receives clicks on a group's free label. The clicked view's tag is that group's Integer
     * position.
     */
    public View.OnClickListener freeOnClickListener;

    public ServiceListAdapter(Context context, DeviceServiceJsonBean.Resp.DataBean dataBean, View.OnClickListener listener) {
        mContext = context;
        statusHashMap = new HashMap<>();
        freeOnClickListener = listener;
        // With no device data, no service offers a trial.
        if (dataBean == null) {
            cloudFree = false;
            aiFree = false;
            alexFree = false;
        } else {
            // a service this device has never had (status 0) offers its free trial
            cloudFree = dataBean.getServices().getCloud().getStatus() == 0;
            aiFree = dataBean.getServices().getFaceid().getStatus() == 0;
        }
    }

    /**
     * payType is kept for getChildView, and the services are copied into the adapter's own list.
     * servicelListDataBeans must not be null, and each service must have a non-null product list.
     */
    public void setData(List<ServiceList> servicelListDataBeans, PayType payType) {
        this.payType = payType;
        serviceLists.clear();
        serviceLists.addAll(servicelListDataBeans);

        // A new map is built rather than clearing the old one, so every earlier selection is
        // dropped. A product id that appears under two services shares one entry.
        statusHashMap = new HashMap<>();
        for (ServiceList pb : servicelListDataBeans) {
            for (Products products : pb.getProducts()) {
                statusHashMap.put(products.getId(), false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return serviceLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the service's product count, so a service with no products has no
        // children.
        return serviceLists.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return serviceLists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return serviceLists.get(groupPosition).getProducts().get(childPosition);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_servicelist_title, null);
            holder = new HolderGroup(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderGroup) convertView.getTag();
        }
        // Only group 0 keeps the note text from the layout, so the note shows above the first
        // service. Every later group sets it to a single space.
        if (groupPosition != 0) {
            holder.noteTv.setText(" ");
        }
        // The label is hidden first because row views are reused. It is shown again only for a
        // Ucloud or FaceID group whose trial flag is set.
        holder.freeTv.setVisibility(View.GONE);
        holder.freeTv.setOnClickListener(freeOnClickListener);
        // The shared listener reads this tag to find out which service was tapped. For example,
        // the second group's label carries 1.
        holder.freeTv.setTag(groupPosition);
        if (serviceLists.get(groupPosition).getIdent().equals("Ucloud")) {
            if (cloudFree) {
                holder.freeTv.setVisibility(View.VISIBLE);
            }
            holder.serviceNameTv.setText(mContext.getString(R.string.my_cloud_save));
            holder.serviceDescTv.setText(mContext.getString(R.string.my_cloud_save_note));
        }
        if (serviceLists.get(groupPosition).getIdent().equals("FaceID")) {
            if (aiFree) {
                holder.freeTv.setVisibility(View.VISIBLE);
            }
            holder.serviceNameTv.setText(mContext.getString(R.string.my_cloud_ai));
            holder.serviceDescTv.setText(mContext.getString(R.string.my_cloud_ai_note));
        }
        if (serviceLists.get(groupPosition).getIdent().equals("Alexa")) {
            holder.serviceNameTv.setText(mContext.getString(R.string.my_cloud_alexa));
            holder.serviceDescTv.setText(mContext.getString(R.string.my_cloud_alex_note));
        }
        // The row shows the duoxuan icon while expanded and the duoxuan2 icon while collapsed.
        holder.checkImg.setBackgroundResource(R.mipmap.duoxuan);
        if (!isExpanded){
            holder.checkImg.setBackgroundResource(R.mipmap.duoxuan2);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_servicelist_details, null);
            holder = new HolderChild(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderChild) convertView.getTag();
        }
        // Only PAYPAL shows the dollar amount. Any other payment type, including null before
        // setData, shows the yuan amount.
        if (payType == PayType.PAYPAL) {
            holder.priceTv.setText("$" + serviceLists.get(groupPosition).getProducts().get(childPosition).amount_usd);
        } else {
            holder.priceTv.setText("￥" + serviceLists.get(groupPosition).getProducts().get(childPosition).amount_cny);
        }
        // The day count is followed by the localized "day" string, so a 30-day product reads as 30
        // followed by that text.
        holder.daynumTv.setText(serviceLists.get(groupPosition).getProducts().get(childPosition).getDays() + mContext.getString(R.string.day));
        int id = serviceLists.get(groupPosition).getProducts().get(childPosition).getId();
        // There is no default value here. The product's id must already be in statusHashMap, which
        // setData ensures for every product it loads.
        boolean status = statusHashMap.get(id);
        holder.checkBox.setChecked(status);
        // Because the box is not clickable, a tap does not toggle it. Its state comes only from
        // statusHashMap each time the row is drawn.
        holder.checkBox.setClickable(false);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list passes child taps on to its child click handling.
        return true;
    }

    /**
     * Caches the views of a service group row: the expand icon, name, description, note and
     * free-trial label.
     */
    class HolderGroup {
        ImageView checkImg;
        TextView serviceNameTv;
        TextView serviceDescTv;
        TextView noteTv;
        TextView freeTv;

        public HolderGroup(View view) {
            checkImg = (ImageView) view.findViewById(R.id.service_check_img);
            serviceNameTv = (TextView) view.findViewById(R.id.service_name_tv);
            serviceDescTv = (TextView) view.findViewById(R.id.service_desc_tv);
            noteTv = (TextView) view.findViewById(R.id.note_tv);
            freeTv = (TextView) view.findViewById(R.id.free_tv);
        }
    }

    /**
     * Caches the views of one product row: the day count, the price and the selection box.
     */
    class HolderChild {
        TextView daynumTv;
        TextView priceTv;
        CheckBox checkBox;

        public HolderChild(View view) {
            daynumTv = (TextView) view.findViewById(R.id.service_daynum_tv);
            priceTv = (TextView) view.findViewById(R.id.service_price_tv);
            checkBox = (CheckBox) view.findViewById(R.id.service_detail_checkbox);
        }
    }
}
