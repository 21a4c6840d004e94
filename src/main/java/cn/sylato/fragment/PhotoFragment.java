/*
 * Shows a grid of photo and video files from external storage and lets the user open them or
 * delete them. The files come from the app's own folders or from a camera folder. Each resume or
 * album switch runs LoadDataTask, which scans the folders in the background through getAPPImages
 * or getAllSystemImages and sorts the list newest first. On the UI thread it then swaps in a new
 * mImageInfos and a new ImageAdapter. The adapter and onItemClick share mImageInfos, isEditing and
 * deletemImageInfos as the grid's state. In edit mode, taps toggle positions in deletemImageInfos,
 * and deleteFile removes those files and their entries and asks the media scanner to refresh.
 */
package cn.sylato.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.Mp4PlayActivity;
import cn.sylato.activity.PhotoViewActivity;
import cn.sylato.activity.VideoActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.AndroidBarUtils;
import cn.sylato.util.LockTypeDifferentiateUtils;
import cn.sylato.util.RomUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.MyProgressBar;

import com.cysatec.widget.DialogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The fragment is the grid's item click listener, and onItemClick decides per tap whether to open
 * the item or toggle its selection.
 */
public class PhotoFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    /**
     * Null until the first LoadDataTask finishes. After that, every finished load replaces it with
     * a new adapter.
     */
    private ImageAdapter mAdapter;
    private GridView mGridView;
    private DialogUtil dialogUtil;
    private LinearLayout mAppbar;
    private int ShowDeviceIndex;

    /**
     * The list the grid shows. LoadDataTask.onPostExecute replaces it with a fresh list rather
     * than refilling it, while deletions remove entries from it in place.
     */
    private List<ImageInfo> mImageInfos = new ArrayList<ImageInfo>();
    // Appended to by every load, and loads may run at the same time.
    List<String> mList = Collections.synchronizedList(new ArrayList<String>());
    private RelativeLayout bottomRl;
    private TextView deleteTv;
    private TextView selectallTv;
    /**
     * Holds grid positions, not files; a reload moves them to the picked files' positions in the
     * new mImageInfos (LoadDataTask.onPostExecute).
     */
    private List<Integer> deletemImageInfos = new ArrayList<Integer>();
    /**
     * Scratch list for deleteFile. It holds the paths of deleted files, so entries can be removed
     * by path after every selected position has been read.
     */
    private List<String> deletemImageUri = new ArrayList<String>();
    /**
     * Kept across view recreation, so the layout is inflated and wired only once per fragment
     * instance.
     */
    private View rootView;
    private ViewGroup mRootView;
    private TextView title;
    private TextView leftTv;
    private ImageView title_img;
    ArrayList<HashMap<String, Object>> imagelist = new ArrayList<HashMap<String, Object>>();
    /**
     * False shows the app folders (getAPPImages) and true shows the camera folder
     * (getAllSystemImages). LoadDataTask reads it on its worker thread, and onPostExecute reads it
     * to pick the title.
     */
    private boolean showSystemAlbum = false;
    private boolean lastShowSystemAlbum = false;
    private boolean mDataLoaded = false;

    private TextView switch_tv;
    private LinearLayout rightLl;
    /**
     * Read from the fragment arguments. It chooses subfolders through isHaveQ5Pro and is passed on
     * to the viewer activities.
     */
    private String lockType;

    /**
     * Selection mode. While it is true, taps toggle selection, getView shows check marks, and
     * bottomRl holds the delete and select-all actions.
     */
    private boolean isEditing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here. A Bundle without the lock_type key gives null, which
        // is then passed on as the lock type.
        lockType = getArguments().getString("lock_type");

        // A retained rootView that is still attached to the previous container is detached first.
        // A view can have only one parent, and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent =(ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView );
            }
        } else {
            // Inflated without a parent, because the caller attaches the returned view itself.
            rootView = inflater.inflate(R.layout.photo_grid, null);
            mRootView = (ViewGroup) rootView;
            initView();


            Log.d("guo..PhotoFragment", "cloudListFragment ..onCreateView.");

        }
        return rootView;
    }

    /**
     * Looks up and wires the views once per inflated layout. The click handlers read fields such
     * as mAdapter and switch_tv at click time, so they act on whichever adapter the latest load
     * installed.
     */
    private void initView() {
        mAppbar = (LinearLayout) rootView.findViewById(R.id.appbar);

        Log.d("guo..PhotoFragment", "mAppbar ..onCreateView." + mAppbar );
        AndroidBarUtils.setBarPaddingTop(getActivity(), mAppbar);

        mGridView = (GridView) rootView.findViewById(R.id.grid);
        dialogUtil = new DialogUtil();
        mGridView.setOnItemClickListener(this);
        rightLl = (LinearLayout) rootView.findViewById(R.id.right_ll);
        bottomRl = (RelativeLayout) rootView.findViewById(R.id.bottom_rl);

        rootView.findViewById(R.id.left_ll).setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // Finishes the whole host activity rather than just leaving the fragment.
                        getActivity().finish();
                    }
                }
        );

        title = (TextView) rootView.findViewById(R.id.title);
        title.setText(getString(R.string.photo_tip));
        title_img = (ImageView) rootView.findViewById(R.id.title_img);
        leftTv = (TextView) rootView.findViewById(R.id.left_tv);
        leftTv.setText(R.string.select);
        leftTv.setVisibility(View.GONE);
        leftTv.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // The cast assumes the host is MainActivity. Its mTabBar is hidden while
                        // selecting and shown again on cancel.
                        MainActivity activity = (MainActivity)getActivity();
                        // Leaving edit mode clears the selection before the redraw, so no check
                        // marks remain.
                        if(isEditing){
                            isEditing = false;
                            deletemImageInfos.clear();
                            mAdapter.notifyDataSetChanged();
                            switch_tv.setText(R.string.photo_local_switch);
                            bottomRl.setVisibility(View.GONE);
                            leftTv.setText(R.string.select);
                            activity.mTabBar.setVisibility(View.VISIBLE);
                        }else{
                            bottomRl.setVisibility(View.VISIBLE);
                            isEditing = true;
                            leftTv.setText(R.string.cancel);
                            activity.mTabBar.setVisibility(View.GONE);
                        }
                    }
                }
        );
        deleteTv = (TextView) rootView.findViewById(R.id.delete_tv);
        deleteTv.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        showDeleteDialog();
                    }
                }
        );

        selectallTv = (TextView) rootView.findViewById(R.id.select_all_tv);
        selectallTv.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                            // The label itself holds the state. While it reads select_all, a click
                            // selects every position from 0 to size - 1 and flips the label;
                            // otherwise it clears the selection. Example: with 3 items the
                            // selection becomes [0, 1, 2].
                            if(selectallTv.getText().toString().equals(getString(R.string.select_all))){
                                selectallTv.setText(R.string.select_inverse);
                                deletemImageInfos.clear();
                                for(int i = 0; i < mImageInfos.size();i ++){
                                    deletemImageInfos.add(i);
                                }
                                mAdapter.notifyDataSetChanged();
                            }else{
                                selectallTv.setText(R.string.select_all);
                                deletemImageInfos.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                    }
                }
        );


        // Without valid external storage the method returns here. switch_tv then stays null and
        // the rightLl listener below is never set.
        if(!getHelper().isSDCardValid()){
            getHelper().showMessage(R.string.photo_sdcard_not_mounted);
            return;
        }else{
            switch_tv = (TextView) rootView.findViewById(R.id.right2_tv);
            switch_tv.setVisibility(View.VISIBLE);
            switch_tv.setText("选择");
            switch_tv.setOnClickListener(
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View view){
                            // Same toggle as leftTv's handler, but it leaves the tab bar alone and
                            // resets only its own label.
                            if(isEditing){
                                isEditing = false;
                                deletemImageInfos.clear();
                                mAdapter.notifyDataSetChanged();
                                bottomRl.setVisibility(View.GONE);
                                switch_tv.setText(R.string.select);
                            }else{
                                bottomRl.setVisibility(View.VISIBLE);
                                isEditing = true;
                                switch_tv.setText(R.string.cancel);
                            }
                        }
                    }
            );
        }

        rightLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Leaves edit mode and clears the selection, then flips between the two album sources and
     * starts a reload. The title changes when that load finishes.
     */
    private void switchPhoto(){
        if(isEditing){
            isEditing = false;
            deletemImageInfos.clear();
            mAdapter.notifyDataSetChanged();
            switch_tv.setText(R.string.photo_local_switch);
            bottomRl.setVisibility(View.GONE);
            leftTv.setText(R.string.select);
            selectallTv.setText(R.string.select_all);
        }
        if(showSystemAlbum){
            showSystemAlbum = false;
        }else{
            showSystemAlbum = true;
        }

        loadPhoto();
    }

    /**
     * Each call starts a new load on the shared pool. The task fills a list of its own and then puts
     * it in mImageInfos and replaces the adapter, so loads that overlap never share a list.
     */
    public void loadPhoto(){
        LoadDataTask task = new LoadDataTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reloads on every resume, so files added or removed while the fragment was away show up when
     * it returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPhoto();
    }

    /**
     * Deletes the long-pressed item's file and drops its entry by that position. Only MENU_DELETE
     * acts, and every item then goes on to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        int position = info.position;

        ImageInfo info2 = mImageInfos.get(position);

        if (item.getItemId() == MENU_DELETE) {
            // remove stuff here
            File file = new File(info2.path);
            // The entry is removed from the grid whatever delete returns.
            file.delete();
            mImageInfos.remove(position);
            mAdapter.notifyDataSetChanged();
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataLoaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterForContextMenu(mGridView);
    }

    /**
     * Sorts the given list in place, newest first, using ImageInfoComparator.
     */
    protected void sortImages(List<ImageInfo> imageInfos) {
        Collections.sort(imageInfos, new ImageInfoComparator());
    }

    /**
     * The menu item id that onContextItemSelected treats as delete.
     */
    private static final int MENU_DELETE = 0;

    private class ImageInfo {
        public String name;
        public String lockType;
        public String path;
        public String uri;
        public long lastModifed;
        public DeviceInfo device;
    }

    /**
     * Orders newer files first and null entries last. Example: lhs at 200 and rhs at 100 give rhs
     * - lhs = -100, so compare returns -1 and lhs comes first. The long difference is only
     * compared with zero, never cast to int.
     */
    private class ImageInfoComparator implements Comparator<ImageInfo> {
        @Override
        public int compare(ImageInfo lhs, ImageInfo rhs) {
            if (rhs == null)
                return -1;
            if (lhs == null)
                return 1;
            if (rhs.lastModifed - lhs.lastModifed < 0)
                return -1;
            if (rhs.lastModifed - lhs.lastModifed > 0)
                return 1;
            return 0;
        }
    }

    /**
     * Fades an image in over 500 ms the first time its uri finishes loading, and sets later loads
     * of it directly. displayedImages is static and synchronized, so the record is shared by every
     * adapter and survives reloads. Every completed load appends the uri again, even if it is
     * already recorded.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                } else {
                    imageView.setImageBitmap(loadedImage);
                }
                displayedImages.add(imageUri);
            }
        }
    }

    /**
     * Draws mImageInfos. The constructor's list argument is not stored; count, items and views all
     * read the fragment's current mImageInfos field.
     */
    private class ImageAdapter extends BaseAdapter {

        private Context context;
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        private DisplayImageOptions options;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
        // Item views are kept per position instead of recycling convertView
        private HashMap<Integer, View> lamp = new HashMap<Integer, View>();

        public ImageAdapter(Context context, List<ImageInfo> mImageInfos) {

            this.context = context;

            // Missing or failed images fall back to the camera thumbnail, and decoded bitmaps are
            // cached in memory by the image loader.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.camera_thumbnail)
                    .showImageOnFail(R.mipmap.camera_thumbnail)
                    .displayer(new SimpleBitmapDisplayer())
                    .cacheInMemory(true).build();
        }

        @Override
        public int getCount() {
            Log.v("getDeviceImages",
                    "getDeviceImages getCount .  mImageInfos.size()= "
                            + mImageInfos.size());
            return mImageInfos.size();
        }

        @Override
        public Object getItem(int position) {
            Log.v("getDeviceImages", "getDeviceImages getItem. imageInfo.uri. ");
            return mImageInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not follow a file across reloads.
            return position;
        }

        class ViewHolder {
            public ImageView imageView;
            public ImageView PhotoPlayButton;
            public ImageView selectView;
        }

        /**
         * The first view built for a position is reused on every later call for that position,
         * whatever convertView is. convertView is returned unchanged only when the list is empty.
         * Each load brings a new adapter, so this cache starts empty again after every reload.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = convertView;

            if (mImageInfos.size() > 0) {
                final ImageInfo imageInfo = mImageInfos.get(position);
                final ViewHolder holder;
                if (lamp.get(position) == null) {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(
                            R.layout.item_photo_grid, null);

                    holder.imageView = (ImageView) view
                            .findViewById(R.id.cuepointListItemThumbnail);
                    holder.selectView = (ImageView) view
                            .findViewById(R.id.del_hook);
                    holder.PhotoPlayButton = (ImageView) view
                            .findViewById(R.id.PhotoPlayButton);
                    view.setTag(holder);
                    lamp.put(position, view);

                } else {
                    view = lamp.get(position);
                    holder = (ViewHolder) view.getTag();
                }

                Log.v("getDeviceImages", "getDeviceImages imageInfo.uri. imageInfo.uri. ="
                        + imageInfo.uri);
                if (position == 0) {
                    // Entries whose uri contains .MP4 in any letter case get the play overlay.
                    // Either way the uri goes to the image loader, which shows the fallback
                    // thumbnail when it cannot decode the file.
                    if (imageInfo.uri.toUpperCase().contains(".MP4")) {
                        holder.PhotoPlayButton.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(imageInfo.uri,
                                holder.imageView, options, animateFirstListener);
                    } else {
                        holder.PhotoPlayButton.setVisibility(View.GONE);
                        imageLoader = ImageLoader.getInstance();

                        imageLoader.displayImage(imageInfo.uri,
                                holder.imageView, options, animateFirstListener);
                    }
                } else {
                    if (imageInfo.uri.toUpperCase().contains(".MP4")) {
                        holder.PhotoPlayButton.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(imageInfo.uri,
                                holder.imageView, options, animateFirstListener);
                    } else {
                        holder.PhotoPlayButton.setVisibility(View.GONE);
                        imageLoader = ImageLoader.getInstance();

                        imageLoader.displayImage(imageInfo.uri,
                                holder.imageView, options, animateFirstListener);
                    }
                }

                // Check marks show only in edit mode, and their image reflects whether this
                // position is in deletemImageInfos.
                if (isEditing) {
                    holder.selectView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectView.setVisibility(View.GONE);
                }
                if (deletemImageInfos.contains(position)) {
                    holder.selectView
                            .setBackgroundResource(R.mipmap.checked);
                } else {
                    holder.selectView
                            .setBackgroundResource(R.mipmap.check);
                }

                Log.v("getDeviceImages",
                        "getDeviceImages imageInfo.uri. imageInfo.uri. ="
                                + imageInfo.uri);

            }
            return view;
        }
    }

    /**
     * Makes a thumbnail of exactly width by height. It takes a video frame from ThumbnailUtils, or
     * the camera placeholder when no frame can be made, and crops and scales it with
     * extractThumbnail, which recycles the source bitmap. Any exception is swallowed, and the
     * bitmap held at that moment is returned, which may be null.
     */
    public Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                    int kind) {

        Bitmap bitmap = null;
        try {
            Log.v("videoPath", "videoPath =" + videoPath);
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
            if (bitmap == null) {
                Log.e("videoPath", "videoPath = bitmap==null");
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.camera_thumbnail);
            }
            bitmap = ThumbnailUtils
                    .extractThumbnail(
                            bitmap,width,height,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        } catch (Exception e) {
        }
        return bitmap;
    }
    /**
     * Builds a 384 by 216 MINI_KIND video thumbnail off the UI thread for the path in params[0].
     * It sets the result on the ImageView given earlier; if setImageView was not called before
     * execute, the result is not shown anywhere.
     */
    public class LoadImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {

        private ImageView imageView;

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return getVideoThumbnail(params[0], 384, 216,
                    MediaStore.Images.Thumbnails.MINI_KIND);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (imageView != null) {
                imageView.setImageBitmap(result);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {
        final ImageInfo imageInfo = mImageInfos.get(position);
        if (!isEditing) {
            ActivityManager.isFinishMainActivity = false;
            Intent intent = new Intent();
            Log.i("images", "uri:" + imageInfo.path);
            Log.d("tag","手机产商="+ RomUtil.getDeviceBrand());
            // Videos are picked by .MP4 in the uri, in any letter case. Every video opens
            // Mp4PlayActivity with isFormAlumb set, except on devices that pass the first ROM
            // check but whose brand differs from the literal tested next; those get VideoActivity
            // without that extra.
            if (imageInfo.uri.toUpperCase().contains(".MP4")) {
                if(RomUtil.isOppo() || RomUtil.isFlyme() || RomUtil.isHuawei() || RomUtil.isVivo()){
                    if (RomUtil.getDeviceBrand().equalsIgnoreCase("HONOR")) {
                        intent.setClass(getActivity(), Mp4PlayActivity.class);
                        intent.putExtra("path", imageInfo.path);
                        intent.putExtra("isFormAlumb", true);
                        intent.putExtra("lock_type", lockType);
                    } else {
                        intent.setClass(getActivity(), VideoActivity.class);
                        intent.putExtra("path", imageInfo.path);
                        intent.putExtra("lock_type", lockType);
                    }
                }else if(RomUtil.isMiui()){
                    intent.setClass(getActivity(), Mp4PlayActivity.class);
                    intent.putExtra("path", imageInfo.path);
                    intent.putExtra("isFormAlumb", true);
                    intent.putExtra("lock_type", lockType);
                }else{
                    intent.setClass(getActivity(), Mp4PlayActivity.class);
                    intent.putExtra("path", imageInfo.path);
                    intent.putExtra("isFormAlumb", true);
                    intent.putExtra("lock_type", lockType);
                }
            } else {
                // Still images are passed by uri, not path, to PhotoViewActivity.
                intent.setClass(getActivity(), PhotoViewActivity.class);
                intent.putExtra("uri", imageInfo.uri);
                intent.putExtra("lock_type", lockType);
            }
            // The bundle is empty, so putExtras adds nothing to the extras already set.
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivity(intent);
        } else {

            // In edit mode a tap toggles the position: a position not yet selected is added, and a
            // selected one is removed through removeposition.
            if (!deletemImageInfos.contains(position)) {
                Log.d("tag", "onItemClick VISIBLE position ="
                        + position);
                deletemImageInfos.add(position);
                mAdapter.notifyDataSetChanged();

            } else {

                Log.d("tag", "onItemClick GONE position ="
                        + position);
                removeposition(position);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the first entry equal to the given position, so only one copy goes if it appears
     * twice. Matching uses Integer.equals, and removal goes by the loop index i, because the int
     * overload of remove treats its argument as an index.
     */
    private void removeposition(Integer integer) {
        for (int i = 0, size = deletemImageInfos.size(); i < size; ++i) {
            if (integer.equals(deletemImageInfos.get(i))) {
                deletemImageInfos.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the first entry whose path is the very same String object as url. deleteFile passes
     * the path strings it read from mImageInfos, so this identity check finds them; an equal but
     * separate string would not match.
     */
    private void removeImgaeinfos(String url) {
        for (int i = 0, size = mImageInfos.size(); i < size; ++i) {
            if (url == mImageInfos.get(i).path) {
                mImageInfos.remove(i);
                break;
            }
        }
    }

    private void syncAlbum(String imagePath, File file) {
        // On API 19+ asks for a scan of the single file; older versions announce the whole
        // external storage root as mounted.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            getActivity().sendBroadcast(intent);
        } else {
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://"
                            + Environment.getExternalStorageDirectory()));
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Runs on LoadDataTask's worker thread. Without valid external storage the list is left empty.
     */
    private void getAPPImages(List<ImageInfo> imageInfos) {
        File dir = null;
        ImageInfo fileInfo;
        // Both folders are merged into the given list, emptied first; sortImages orders it
        // afterwards.
        imageInfos.clear();
        if(getHelper().isSDCardValid()){
            // When isHaveQ5Pro accepts the lock type, the Q5 subfolder of the DCIM app folder is
            // scanned instead of the folder itself.
            if(LockTypeDifferentiateUtils.isHaveQ5Pro(lockType)){
                dir = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath() + "/"
                        + Environment.DIRECTORY_DCIM + "/UBellPlus/Q5");
            }else{
                dir = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath() + "/"
                        + Environment.DIRECTORY_DCIM + "/UBellPlus");
            }


            if (dir.exists()) {

                // Get local images
                String imageNames[] = dir.list();
                // dir.list() returns null when the folder cannot be read, and the loop is then
                // skipped.
                if (imageNames != null)
                    for (String imageName : imageNames) {
                        fileInfo = new ImageInfo();
                        fileInfo.name = imageName;
                        fileInfo.lockType = lockType;
                        fileInfo.path = dir.getAbsolutePath() + "/"
                                + fileInfo.name;
                        fileInfo.uri = "file://" + fileInfo.path;
                        // Below code gets the last modified time of the file
                        File file = new File(fileInfo.path);
                        fileInfo.lastModifed = file.lastModified();
                        fileInfo.device = null;

                        // Keeps only names that contain the app's file prefix and do not end in
                        // .hwbk; any other entry in the folder is ignored.
                        if (fileInfo.name.contains("UBellPlus_"))
                            if (!fileInfo.name.endsWith(".hwbk"))
                                imageInfos.add(fileInfo);
                    }
            }

            // A second folder outside DCIM is scanned with the same name filter and added to the
            // same list; as in DCIM, Q5Pro devices use its "Q5" subfolder.
            if(LockTypeDifferentiateUtils.isHaveQ5Pro(lockType)){
                dir = new File(
                        Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + "/UBellPlus Album/Q5/");
            }else{
                dir = new File(
                        Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + "/UBellPlus Album/");
            }

            if (dir.exists()) {

                // Get local images
                String imageNames[] = dir.list();
                if (imageNames != null)
                    for (String imageName : imageNames) {
                        fileInfo = new ImageInfo();
                        fileInfo.name = imageName;
                        fileInfo.lockType = lockType;
                        fileInfo.path = dir.getAbsolutePath() + "/"
                                + fileInfo.name;
                        fileInfo.uri = "file://" + fileInfo.path;
                        // Below code gets the last modified time of the file
                        File file = new File(fileInfo.path);
                        fileInfo.lastModifed = file.lastModified();
                        fileInfo.device = null;

                        // Same filter as the DCIM folder. A file with the same name in both
                        // folders appears twice, once for each path.
                        if (fileInfo.name.contains("UBellPlus_"))
                            if (!fileInfo.name.endsWith(".hwbk"))
                                imageInfos.add(fileInfo);
                    }
            }
        }
    }

    /**
     * Unlike getAPPImages, no name filter applies: getSystemImages lists every file under the
     * chosen folder, at any depth. If storage is invalid or the folder does not exist, the list
     * stays empty.
     */
    private void getAllSystemImages(List<ImageInfo> imageInfos) {
        imageInfos.clear();

        File dir = null;
        if(LockTypeDifferentiateUtils.isHaveQ5Pro(lockType)){
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/UBellPlus/Q5");
        }else{
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/");
        }

        if(getHelper().isSDCardValid()){
            if (!dir.exists()) {
                return;
            }

            String imageNames[] = dir.list();
            if (imageNames != null)
                for (String imageName : imageNames) {
                    getSystemImages(imageInfos, dir, imageName);
                }
        }
    }

    /**
     * Files are deleted only through the confirm button; the dialog's other action is passed as
     * null.
     */
    private void showDeleteDialog() {
        dialogUtil.showComfirmDialog(getActivity(), getString(R.string.delete_file_tip), getString(R.string.delete), null, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteFile();
                dialogUtil.dismiss();

            }
        });
    }

    /**
     * Must run on the UI thread, with deletemImageInfos holding valid positions in mImageInfos.
     * Files are deleted and their paths collected first, then entries are removed by path.
     * Removing by position during the loop would shift later positions. Example: with selection
     * [1, 3] in a five-item list, removing index 1 first would move the old item 3 to index 2.
     */
    private void deleteFile() {
        if (deletemImageInfos == null)
            return;

        int size = deletemImageInfos.size();
        if (size <= 0)
            return;

        File file;
        for (int i = 0; i < size; i++) {
            int index = deletemImageInfos.get(i);
            String url = mImageInfos.get(index).path;
            file = new File(mImageInfos.get(index).path);
            // Each selected file gets its own scan request from syncAlbum before it is deleted.
            syncAlbum(url, file);
            file.delete();

            deletemImageUri.add(url);

        }
        size = deletemImageUri.size();
        for (int i = 0; i < size; i++) {
            String url = deletemImageUri.get(i);
            removeImgaeinfos(url);
        }

        deletemImageUri.clear();
        deletemImageInfos.clear();
        mAdapter.notifyDataSetChanged();

        File mVideoFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/DCIM/Camera/");
        String[] paths = {mVideoFile.getAbsolutePath()};
        String[] mimeTypes = {"image/*"};

        MediaScannerConnection.OnScanCompletedListener callback =
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                };
        MediaScannerConnection.scanFile(getActivity(),
                paths, mimeTypes, callback);
    }

    /**
     * Recursive walk of fileName inside cur. A null from listFiles, which is what a plain file
     * gives, turns the entry itself into a grid item. A folder's children are handled one by one:
     * subfolders recurse by name and files are added directly. No extension check applies.
     * Example: Camera/a.jpg is added here, while Camera/x/b.jpg is reached through the recursive
     * call for x.
     */
    private void getSystemImages(List<ImageInfo> imageInfos, File cur, String fileName) {

        ImageInfo fileInfo;
        File file = new File(cur.getAbsolutePath() + "/" + fileName);
        if (!file.exists()) {
            Log.v("getDeviceImages", "getDeviceImages !deviceDir.exists()"
                    + file.getPath());
            return;
        }

        File[] fileList = file.listFiles();

        if (fileList == null) {
            Log.v("getDeviceImages", "getDeviceImages = null");

            fileInfo = new ImageInfo();
            fileInfo.name = file.getName();
            fileInfo.lockType = lockType;
            fileInfo.path = file.getAbsolutePath();
            fileInfo.uri = "file://" + fileInfo.path;
            // Below code gets the last modified time of the file
            File tempFile = new File(fileInfo.path);
            fileInfo.lastModifed = tempFile.lastModified();
            fileInfo.device = null;
            Log.v("getDeviceImages", "getDeviceImages fileInfo.path =" + fileInfo.path + "   file.getName():" + file.getName() + "   fileInfo.lastModifed:" + fileInfo.lastModifed);

            imageInfos.add(fileInfo);

        } else {

            for (File tFile : fileList) {

                // The test is on the whole path in lower case, so any entry whose path contains
                // .thumbnails is skipped along with everything below it.
                if (tFile.getPath().toLowerCase().contains(".thumbnails")) {
                    continue;
                }
                if (tFile.isDirectory()) {

                    String imageNames1[] = tFile.list();
                    // A subfolder that cannot be listed gives null and is skipped, as in getAllSystemImages.
                    if (imageNames1 != null)
                        for (String imageName1 : imageNames1) {
                            getSystemImages(imageInfos, tFile, imageName1);
                        }
                } else {
                    fileInfo = new ImageInfo();
                    fileInfo.name = tFile.getName();
                    fileInfo.lockType = lockType;
                    fileInfo.path = tFile.getAbsolutePath();
                    fileInfo.uri = "file://" + fileInfo.path;
                    // Below code gets the last modified time of the file
                    File tempFile = new File(fileInfo.path);
                    fileInfo.lastModifed = tempFile.lastModified();
                    fileInfo.device = null;
                    Log.v("getDeviceImages", "getDeviceImages fileInfo.path ="
                            + fileInfo.path);

                    imageInfos.add(fileInfo);
                }
            }
        }
    }

    /**
     * Sets the GUIDE_PHOTO flag the first time isNeedGuile reports that the guide is needed, so
     * later calls skip this block while the preference keeps that flag.
     */
    public void showGuide() {
        if (SharedPreferencesMaganger.isNeedGuile(getActivity(), "GUIDE_PHOTO")) {
            SharedPreferencesMaganger.setGuilded(getActivity(), "GUIDE_PHOTO");
            View.inflate(getActivity(), R.layout.guideview_left, null);
            View.inflate(getActivity(), R.layout.guideview_right, null);

            cn.sylato.widget.DialogUtil.dip2px(getActivity(), 10.0F);
            cn.sylato.widget.DialogUtil.px2dip(getResources().getDimension(R.dimen.x148));
            MainActivity activity = (MainActivity) getActivity();
        }
    }

    public void getLockType() {
    }

    /**
     * One scan of the chosen album: it shows the progress bar, scans in the background into its
     * own list, then swaps that list in on the UI thread. Several tasks can overlap on the thread
     * pool, and whichever finishes last decides what the grid shows.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        MyProgressBar mProgressBar = null;
        // Filled in the background; the grid reads mImageInfos, which this replaces when done.
        private final List<ImageInfo> images = new ArrayList<ImageInfo>();

        @Override
        protected void onPreExecute() {
            // Skipped when the fragment is not attached; onPostExecute then has no bar to dismiss.
            if (getActivity() != null) {
                mProgressBar = new MyProgressBar(getActivity(), mRootView);
                mProgressBar.show();
                Log.v("PhotoGridFragment", "PhotoGridFragment ShowDeviceIndex = 4");
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // showSystemAlbum is read once here, so a switch made during the scan takes effect on
            // the next load.
            if (!showSystemAlbum) {
                getAPPImages(images);
            } else {
                getAllSystemImages(images);
            }
            sortImages(images);
            // Every uri is also appended to the shared mList.
            for (ImageInfo imageInfo : images) {
                mList.add(imageInfo.uri);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mProgressBar != null) {
                mProgressBar.dismiss();
            }

            // The selection holds positions, so each picked file is found again in the new list,
            // which may be longer or sorted otherwise; a picked file that is gone drops out.
            List<Integer> selected = new ArrayList<Integer>();
            // Example: the old list is [a, b, c] with selection [2] and the new list is [d, a, b,
            // c]. c matches at index 3, so the selection becomes [3].
            for (int i = 0; i < images.size(); i++) {
                for (int index : deletemImageInfos) {
                    if (images.get(i).path.equals(mImageInfos.get(index).path))
                        selected.add(i);
                }
            }
            deletemImageInfos = selected;
            // From here the grid's data, selection and adapter all refer to the new list, and the
            // new adapter starts with an empty view cache.
            mImageInfos = images;
            mAdapter = new ImageAdapter(getActivity(), mImageInfos);

            if (mGridView != null) {
                mGridView.setAdapter(mAdapter);
            }
            // The title names the album this load scanned.
            if (title != null) {
                if (!showSystemAlbum) {
                    title.setText(R.string.photo_local_local);
                } else {
                    title.setText(R.string.photo_local_system);
                }
            }
        }
    }
}
