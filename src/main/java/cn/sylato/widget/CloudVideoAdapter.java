/*
 * Binds a list of FileInfo rows to recycled item views and keeps the selection as row positions,
 * so selected positions only stay meaningful while the rows are unchanged. Taps in edit mode and
 * the first long press go through toggle, which updates the selection and isAllSelect, informs the
 * select listener, sends handler message 6 and redraws. setData copies the given list. Every
 * redraw clears isDownloading.
 */
package cn.sylato.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.FileInfo;

import com.cysatec.fragment.LiveCloudListFragment;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud recordings of a day. A long press starts edit mode (setEditMode), where taps
 * select entries (positions in deletemImageInfos; only entries with cloud service, getCloud() == 1)
 * and each change is reported (message 6 and onSelect). Outside edit mode an entry can be swiped
 * open to delete it (onDel); a tap opens it (onItemClick).
 */
public class CloudVideoAdapter extends BaseAdapter {
    /**
     * Holds boxed positions, not files. contains and remove(Integer) match by value, which is why
     * toggle boxes the int first.
     */
    public List<Integer> deletemImageInfos = new ArrayList<Integer>();
    public boolean isEditing = false;
    /**
     * True only when the number of selected positions is above zero and equals the row count.
     */
    public boolean isAllSelect = false;
    /**
     * A row can be swiped only when this is true, edit mode is off and the list is not the one
     * under the live view.
     */
    public boolean isSwipeEnable = true;
    /**
     * Set by downloadFile and cleared by every notifyDataSetChanged, including the ones in toggle
     * and setData.
     */
    public boolean isDownloading = false;

    private final Context mContext;
    private final Handler mHandler;
    private final boolean isFromLiveView;
    /**
     * Private copy filled by setData, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<FileInfo> fileList = new ArrayList<FileInfo>();
    private onSelectListener mOnSelectListener;
    private onSwipeListener mOnSwipeListener;
    private LiveCloudListFragment mFragment;

    /**
     * The list under the live view: no edit mode.
     */
    public CloudVideoAdapter(Context context, boolean isFromLiveView, Handler handler) {
        this.mContext = context;
        this.isFromLiveView = isFromLiveView;
        this.mHandler = handler;
    }

    public CloudVideoAdapter(Context context, LiveCloudListFragment fragment, Handler handler, boolean isFromLiveView) {
        this(context, isFromLiveView, handler);
        // The long-press handler calls setEditMode on this fragment; the three-argument
        // constructor leaves it null.
        this.mFragment = fragment;
    }

    public void setData(List<FileInfo> list) {
        // Replaces all rows and leaves deletemImageInfos as it is.
        fileList.clear();
        fileList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    public void setOnDelListener(onSwipeListener listener) {
        this.mOnSwipeListener = listener;
    }

    /**
     * Saves the recording at position to the phone; the result arrives on the handler of the
     * file's storage client (256 saved, 4 failed).
     */
    public void downloadFile(int position) {
        // Out-of-range positions are ignored. A file without a storage client is also skipped and
        // leaves isDownloading unchanged.
        if (position < 0 || position >= fileList.size()) {
            return;
        }
        FileInfo info = fileList.get(position);
        if (info.getOss() != null) {
            isDownloading = true;
            info.getOss().asyncGetVideo(info, mContext);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Every redraw resets the download flag, including redraws from toggle and setData.
        isDownloading = false;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int i) {
        return fileList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a file across setData.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A view is inflated once and then reused. The cloud block is shown and the SD block
        // hidden only at inflation, because every row here is a cloud file.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_cloud_video_file, null);
            holder.thumbnail_img = (ImageView) view.findViewById(R.id.thumbnail_img);
            holder.fileName_txt = (TextView) view.findViewById(R.id.event_name_tv);
            holder.time_txt = (TextView) view.findViewById(R.id.time_txt);
            holder.duration_text = (TextView) view.findViewById(R.id.duration);
            holder.eventCloudLl = (LinearLayout) view.findViewById(R.id.event_cloud_ll);
            holder.eventSdLl = (LinearLayout) view.findViewById(R.id.event_sd_ll);
            holder.select_img = (ImageView) view.findViewById(R.id.download_flag_iv);
            holder.deleteBtn = (Button) view.findViewById(R.id.btnDelete);
            holder.swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipe_layout);
            holder.rootView = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            holder.eventCloudLl.setVisibility(View.VISIBLE);
            holder.eventSdLl.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FileInfo info = fileList.get(position);
        // Time and duration are set only when present, so a reused row keeps its earlier text when
        // these are null.
        if (info.getRecordTime() != null) {
            holder.time_txt.setText(new SimpleDateFormat("HH:mm:ss").format(info.getRecordTime()));
        }
        if (info.getDuration() != null) {
            holder.duration_text.setText(mContext.getString(R.string.get_cloud_video_tip4) + info.getDuration() + "s");
        }
        holder.fileName_txt.setText(eventName(info.getFileType()));
        if (info.getThumbnailImg() != null) {
            holder.thumbnail_img.setImageBitmap(info.getThumbnailImg());
        } else {
            holder.thumbnail_img.setImageResource(R.mipmap.sd_default);
        }
        // In edit mode the indicator shows whether this position is selected. Outside edit mode
        // the same view shows a marker only for files with sync state 1.
        if (isEditing) {
            holder.select_img.setVisibility(View.VISIBLE);
            holder.select_img.setBackgroundResource(deletemImageInfos.contains(position) ? R.mipmap.checked : R.mipmap.check);
        } else {
            holder.select_img.setVisibility(info.getSyncState() == 1 ? View.VISIBLE : View.GONE);
            holder.select_img.setBackgroundResource(R.mipmap.duoxuan);
        }
        holder.swipeMenuLayout.setSwipeEnable(isSwipeEnable && !isEditing && !isFromLiveView);
        // The listeners are set again on each bind, so they capture this bind's position rather
        // than the one the recycled view first showed.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeMenuLayout.smoothClose();
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditing) {
                    toggle(position);
                } else if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItemClick(position);
                }
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the press unhandled when the list is under the live view
                // or edit mode is already on.
                if (isFromLiveView || isEditing) {
                    return false;
                }
                // Edit mode is switched on before toggling, so the long-pressed row becomes the
                // first selection if its file has getCloud() == 1.
                mFragment.setEditMode();
                toggle(position);
                return true;
            }
        });
        return view;
    }

    private void toggle(int position) {
        Integer pos = position;
        // A selected position can always be removed. A new one is added only when its file has
        // getCloud() == 1, so taps on other rows change nothing but still notify. For example,
        // with three rows of which two are cloud files, selecting both gives size 2, and
        // isAllSelect stays false because 2 != 3.
        if (deletemImageInfos.contains(pos)) {
            deletemImageInfos.remove(pos);
        } else if (fileList.get(position).getCloud() == 1) {
            deletemImageInfos.add(pos);
        }
        isAllSelect = deletemImageInfos.size() > 0 && deletemImageInfos.size() == fileList.size();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(deletemImageInfos.size());
        }
        // Message 6 is sent on every toggle, whether or not the selection changed.
        mHandler.sendEmptyMessage(6);
        notifyDataSetChanged();
    }

    private String eventName(int type) {
        // File types 1 to 8 map to string resources; any other value shows the literal text
        // "unknown".
        switch (type) {
            case 1:
                return mContext.getString(R.string.event_type_B);
            case 2:
                return mContext.getString(R.string.event_type_R);
            case 3:
                return mContext.getString(R.string.event_type_N);
            case 4:
                return mContext.getString(R.string.event_type_P);
            case 5:
                return mContext.getString(R.string.event_type_A);
            case 6:
                return mContext.getString(R.string.event_type_E);
            case 7:
                return mContext.getString(R.string.event_type_F);
            case 8:
                return mContext.getString(R.string.cloud_type_W);
            default:
                return "unknown";
        }
    }

    /**
     * Caches one row's child views; it is stored as that view's tag.
     */
    class ViewHolder {
        ImageView thumbnail_img;
        ImageView select_img;
        TextView fileName_txt;
        TextView time_txt;
        TextView duration_text;
        LinearLayout eventCloudLl, eventSdLl;
        SwipeMenuLayout swipeMenuLayout;
        Button deleteBtn;
        RelativeLayout rootView;
    }

    public interface onSelectListener {
        void onSelect(int count);
    }

    /**
     * Both callbacks receive the row position from the most recent bind.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onItemClick(int pos);
    }
}
