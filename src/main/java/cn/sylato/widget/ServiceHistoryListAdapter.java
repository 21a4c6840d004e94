/*
 * Turns a list of paid-service orders into rows of a plain list view. setData copies the orders
 * into the adapter's own list and asks the view to redraw. getView fills one row per order with
 * its trade number, price, creation date, payment state and service label. Each row is inflated
 * once, and its text views are cached in a ViewHolder stored as the row's tag, so reused rows skip
 * the lookups.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.util.DateUtil;
import cn.sylato.util.UbiaUtil;

import com.service.pay.json.order.OrderList;

import java.util.ArrayList;
import java.util.List;

/***
 * 账单消费记录
 */
public class ServiceHistoryListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the adapter's own list. setData replaces its contents, so later changes to the
     * caller's list do not reach the view until setData is called again.
     */
    private List<OrderList.DataBean.ListBean> orderListList = new ArrayList<>();
    private String nickName;

    public ServiceHistoryListAdapter(Context context) {
        mContext = context;
    }

    /**
     * orderLists must not be null. The list is cleared first, so a failing addAll would leave the
     * adapter empty.
     */
    public void setData(List<OrderList.DataBean.ListBean> orderLists) {
        orderListList.clear();
        orderListList.addAll(orderLists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderListList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderListList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Android hands back earlier row views for reuse. Only a brand-new row is inflated and
        // given a holder. A reused row takes its holder from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.item_service_history, null);
            viewHolder.deviceNameTv = (TextView) convertView.findViewById(R.id.device_name_tv);
            viewHolder.serviceNameTv = (TextView) convertView.findViewById(R.id.service_name_tv);
            viewHolder.serviceDateTv = (TextView) convertView.findViewById(R.id.service_date_tv);
            viewHolder.servicePriceTv = (TextView) convertView.findViewById(R.id.service_price_tv);
            viewHolder.serviceStateTv = (TextView) convertView.findViewById(R.id.service_state_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderList.DataBean.ListBean listBean = orderListList.get(position);
        // The row's title is the trade number, placed into the localized template from the string
        // resource.
        nickName = String.format(mContext.getString(R.string.my_cloud_trade_no), listBean.getTrade_no());
        viewHolder.deviceNameTv.setText(nickName);
        //服务金额按照账号所在国家展示
        if (UbiaUtil.isCN(mContext)) {
            // Only one of the two stored amounts is shown, and no conversion is done. When isCN is
            // true the row shows the yuan sign with amount_cny; otherwise it shows the dollar sign
            // with amount_usd.
            viewHolder.servicePriceTv.setText("￥" + listBean.getAmount_cny());
        } else {
            viewHolder.servicePriceTv.setText("$" + listBean.getAmount_usd());
        }
        // create_time is treated as seconds and scaled to milliseconds. The 1000L makes this long
        // arithmetic, so 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
        String orderTime = DateUtil.formatToNormalStyle(listBean.getCreate_time() * 1000L);
        viewHolder.serviceDateTv.setText(orderTime);
        // Only status 1 shows the paid text in the theme colour. Every other value, including 0,
        // shows the unpaid text in black.
        if (Integer.valueOf(listBean.getStatus()) == 1) {//1已支付
            viewHolder.serviceStateTv.setText(R.string.my_cloud_payed);
            viewHolder.serviceStateTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        } else {
            viewHolder.serviceStateTv.setText(R.string.my_cloud_unpay);
            viewHolder.serviceStateTv.setTextColor(mContext.getResources().getColor(R.color.color_black));
        }
        if (orderListList.size() > 0) {
            if (orderListList.get(0).getService_ident().equals("Ucloud")) {
                viewHolder.serviceNameTv.setText(mContext.getString(R.string.my_cloud_save));
            }
            if (orderListList.get(0).getService_ident().equals("FaceID")) {
                viewHolder.serviceNameTv.setText(mContext.getString(R.string.my_cloud_ai));
            }
            if (orderListList.get(0).getService_ident().equals("Alexa")) {
                viewHolder.serviceNameTv.setText(mContext.getString(R.string.my_cloud_alexa));
            }
        }
        return convertView;
    }

    /**
     * Holds the five text views of one inflated row so getView can reach them without calling
     * findViewById again.
     */
    class ViewHolder {
        TextView deviceNameTv;
        TextView serviceNameTv;
        TextView serviceDateTv;
        TextView servicePriceTv;
        TextView serviceStateTv;
    }
}
