/*
 * Feeds a list view with face entries, each row showing a name and a picture loaded from the
 * entry's thumbnail URL. setData copies the given entries in and redraws. getView reuses inflated
 * rows through a ViewHolder and binds the current entry to them. The modify text and the delete
 * button report the row position to the listener set with setOnDelListener, and clicks do nothing
 * while no listener is set.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.FaceResult;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸列表适配器
 */
public class FaceListAdapter extends BaseAdapter {


    private Context mContext = null;
    private List<FaceResult> faceList = new ArrayList<>();

    private onSwipeListener mOnSwipeListener;

    public FaceListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list stay
     * hidden until the next call. A null list makes addAll throw.
     */
    public void setData(List<FaceResult> faceList) {
        this.faceList.clear();
        this.faceList.addAll(faceList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return faceList.size();
    }

    @Override
    public Object getItem(int i) {
        return faceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it changes when entries shift.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Each recycled view is inflated once; its holder caches the lookups, so per-row values
        // are set below for every bind.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_face_list, null);
            holder.faceNameTv = (TextView) view.findViewById(R.id.face_name_tv);
            holder.faceImg = (ImageView) view.findViewById(R.id.face_image_iv);
            holder.faceModifyTv = (TextView) view.findViewById(R.id.face_modify_tv);
            holder.itemRl = (RelativeLayout) view.findViewById(R.id.item);
            holder.deleteBtn = (Button) view.findViewById(R.id.btnDelete);
            holder.mConvertView = view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FaceResult faceResult = faceList.get(position);
        holder.faceNameTv.setText(faceResult.getFaceName());
        // The options are built on each bind. A failed load shows camera_thumbnail, and loaded
        // images stay in the loader's memory cache, so scrolling back does not fetch them again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.camera_thumbnail)
                .cacheInMemory(true).build();
        Log.d("guo..face Thumburl", String.valueOf(faceResult.getFaceThumburl()));
        // The shared ImageLoader loads the picture asynchronously into the reused ImageView, and
        // it must already have been initialised with a configuration.
        ImageLoader.getInstance().displayImage(faceResult.getFaceThumburl(), holder.faceImg, options);

        // Both listeners are replaced on each bind so that they carry the current position of the
        // recycled row.
        holder.faceModifyTv.setOnClickListener(new View.OnClickListener() {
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
                    mOnSwipeListener.onDel(position);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView faceImg;
        TextView faceNameTv, faceModifyTv;
        RelativeLayout itemRl;
        Button deleteBtn;
        View mConvertView;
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
