/*
 * Lists the users a device is shared with, one row per share entry. Each row shows the friend's
 * name and the entry's uuid, plus a cancel-sharing button. setData copies the entries and asks the
 * view to redraw. getView binds each row and tags its cancel button with the row position, so the
 * single listener given to the constructor can tell which entry was tapped.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.ShareJsonBean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShareJsonBean.Resp.DataBean> shareList = new ArrayList<>();
    /**
     * Receives taps on a row's cancel button. The tapped view's tag holds the Integer position of
     * the row.
     */
    private android.view.View.OnClickListener pauseOnClickListener;
    /**
     * This is the input pattern for strToDate: two digits of hour followed by two digits of
     * minute.
     */
    public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";

    public ShareListAdapter(Context context, android.view.View.OnClickListener onClickListener) {
        pauseOnClickListener = onClickListener;
        mContext = context;
    }

    /**
     * The entries are copied into the adapter's own list before the redraw. dataBeans must not be
     * null.
     */
    public void setData(List<ShareJsonBean.Resp.DataBean> dataBeans) {
        shareList.clear();
        shareList.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shareList.size();
    }

    @Override
    public Object getItem(int position) {
        return shareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse. A reused row brings back its
        // holder through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.item_share_user_list, null);
            viewHolder.shareAliasTv = (TextView) convertView.findViewById(R.id.share_alias_tv);
            viewHolder.shareRoleTv = (TextView) convertView.findViewById(R.id.share_role_tv);
            viewHolder.shareTimeTv = (TextView) convertView.findViewById(R.id.share_uuid_tv);
            viewHolder.sharePauseTv = (TextView) convertView.findViewById(R.id.share_pause_tv);
            viewHolder.shareRoleImg = (ImageView) convertView.findViewById(R.id.role_flag_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position tag is set before the null check, so the button's tag always matches the
        // row it sits in.
        viewHolder.sharePauseTv.setTag(position);
        ShareJsonBean.Resp.DataBean shareJsonBean = shareList.get(position);
        // Null entries are allowed in the list. Their rows are not bound.
        if (shareJsonBean != null) {
            viewHolder.shareAliasTv.setText(shareJsonBean.getFriend_name());
            viewHolder.shareTimeTv.setText(String.valueOf(shareJsonBean.getUuid()));
            viewHolder.sharePauseTv.setOnClickListener(pauseOnClickListener);
            viewHolder.sharePauseTv.setText(R.string.setting_share_cancel);
        }
        return convertView;
    }

    /**
     * @param strTime 要转换的String类型的时间
     * @return time  HH:mm 格式的时间
     */
    private String strToDate(String strTime) {
        // A new formatter is made on each call. SimpleDateFormat instances are not safe to share
        // across threads.
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
        // This overload of parse returns null when it fails instead of throwing. Given "0930", it
        // reads 9 hours and 30 minutes, which the next formatter prints as "09:30".
        Date date = formatter.parse(strTime, new ParsePosition(0));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(date);
        return time;
    }

    /**
     * Caches the views of one share row. Its shareTimeTv field holds the view with id
     * share_uuid_tv, which getView fills with the uuid.
     */
    class ViewHolder {
        TextView shareAliasTv;
        TextView shareRoleTv;
        TextView shareTimeTv;
        TextView sharePauseTv;
        ImageView shareRoleImg;
    }
}
