/*
 * Manages the share tags of one device, taken from the "uid" intent extra, in an expandable list.
 * Each tag is a named entry with a comma-separated permission string. The tag list is fetched at
 * creation by getShareTagList and replaced wholesale on each successful response. Adding,
 * renaming, deleting and toggling permissions all go through addShareTag, which sends status 1 for
 * changes and 2 for deletion, then refetches the list whatever the outcome. The adapter reports
 * row actions through the ShareTagListAdapter.onClickListener methods, which index tagJsonBeanList
 * by position.
 */
package cn.sylato.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import cn.sylato.UBell.R;
import cn.sylato.activity.adddevice.QrCodeShareInfoActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.ShareTagAddJsonBean;
import cn.sylato.bean.json.ShareTagJsonBean;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.ShareTagListAdapter;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.http.LiteHttpClient;

import java.util.ArrayList;
import java.util.List;

public class TagListActivity extends BaseActivity implements View.OnClickListener, ShareTagListAdapter.onClickListener {

    public ExpandableListView TagLv;
    public RelativeLayout addRl;

    private LiteHttpClient client = LiteHttpClient.getInstance();

    private ShareTagListAdapter shareTagListAdapter;

    private String uid;
    private DeviceInfo deviceInfo;
    /**
     * Positions passed in by the adapter index this list, so it must be the list last given to
     * shareTagListAdapter.setData.
     */
    List<ShareTagJsonBean.Resp.DataBean> tagJsonBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_tag);
        TagLv = findViewById(R.id.tag_lv);
        addRl = findViewById(R.id.add_rl);
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("uid");
        Log.d("guo..", "share:" + uid);
        setTitle(getString(R.string.share_tag_manager));
        initView();
        initData();
    }

    private void initView() {

        shareTagListAdapter = new ShareTagListAdapter(this);
        shareTagListAdapter.setOnClickListener(this);
        addRl.setOnClickListener(this);
        TagLv.setAdapter(shareTagListAdapter);
    }

    @Override
    public void onResume() {
        // Nothing is refetched on resume; the list reloads only after a change sent through
        // addShareTag.
        super.onResume();

    }

    private void initData() {
        getShareTagList();
    }


    @Override
    public void onClick(View view) {
        DialogUtil.getInstance().showAddTagDialog(TagListActivity.this, new DialogUtil.DialogTagCallback() {

            @Override
            public void commit(int index, String tag, String jurisdiction) {
                // The duplicate check runs before the empty check and compares names exactly, case
                // included.
                for (ShareTagJsonBean.Resp.DataBean bean : tagJsonBeanList) {
                    if (bean.getName().equals(tag)) {
                        getHelper().showMessage(R.string.share_tag_already_exists);
                        return;
                    }
                }
                if (StringUtils.isEmpty(tag)) {
                    getHelper().showMessage(R.string.share_tag_name_nonull);
                    return;
                }
                // With isUp false, the index from the dialog is not used to pick an existing tag.
                addShareTag(tag, jurisdiction, 1, false, index);
            }
        });
    }

    private void addShareTag(String tag, String jurisdiction, int status, boolean isUp, int position) {

        ShareTagAddJsonBean shareTagAddJsonBean = new ShareTagAddJsonBean();
        // For a rename, name carries the tag's current name and new_name the requested one; for
        // example, renaming "family" to "guests" sends name "family" and new_name "guests".
        if (isUp) {
            shareTagAddJsonBean.setNew_name(tag);
            shareTagAddJsonBean.setName(tagJsonBeanList.get(position).getName());
        } else {
            shareTagAddJsonBean.setName(tag);
        }
        // A null jurisdiction leaves the permission field unset on the request.
        if (jurisdiction != null) {
            shareTagAddJsonBean.setPermission(jurisdiction);
        }
        shareTagAddJsonBean.setUid(uid);
        shareTagAddJsonBean.setStatus(status);
        shareTagAddJsonBean.setUuid("" + SharedPreferencesMaganger.getUUID(this));
        client.addUpdateShareTag(this, shareTagAddJsonBean, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, org.json.JSONObject response) {
                // A non-zero code shows the server's message but still refetches, so the list
                // follows the server state either way.
                if (response.optInt("code") != 0) {
                    getHelper().showMessage(response.optString("msg"));
                }
                getShareTagList();
            }

            // Both failure overloads behave the same way, so a JSON or a plain-text error body
            // shows the generic failure message and reloads the list.
            @Override
            public void onFailure(Throwable e, org.json.JSONObject errorResponse) {
                getHelper().showMessage(R.string.fail);
                getShareTagList();
            }

            @Override
            public void onFailure(Throwable e, String content) {
                getHelper().showMessage(R.string.fail);
                getShareTagList();
            }
        });
    }

    private void getShareTagList() {
        ShareTagJsonBean shareJsonBean = new ShareTagJsonBean();
        shareJsonBean.setUid(uid);
        shareJsonBean.setUuid("" + SharedPreferencesMaganger.getUUID(this));
        client.getShareTagList(this, shareJsonBean, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, org.json.JSONObject response) {
                // Code 0 replaces the tags with the server's data; any other code shows the server message.
                if (response.optInt("code") == 0) {
                    // The whole response is parsed into ShareTagJsonBean.Resp and its data
                    // replaces the field, so later position lookups use the new list.
                    tagJsonBeanList = new com.google.gson.Gson().fromJson(response.toString(), ShareTagJsonBean.Resp.class).getData();
                    shareTagListAdapter.setData(tagJsonBeanList);
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }
        });
    }

    /**
     * 展开/收起分组
     */
    @Override
    public void onExpand(int position) {
        // The action depends on the group's current state, so the same call opens a closed group
        // and closes an open one.
        if (TagLv.isGroupExpanded(position)) {
            TagLv.collapseGroup(position);
        } else {
            TagLv.expandGroup(position);
        }
    }

    /**
     * del
     */
    @Override
    public void onDel(final int position) {
        com.cysatec.widget.DialogUtil.getInstance().showComfirmDialog(TagListActivity.this, null, getString(R.string.ok), "是否删除该标签", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog is dismissed before the request is sent.
                com.cysatec.widget.DialogUtil.getInstance().dismiss();
                ShareTagJsonBean.Resp.DataBean bean = tagJsonBeanList.get(position);
                // Deletion reuses the update path: isUp true with the tag's own name makes name
                // and new_name equal, and status 2 marks the removal.
                addShareTag(bean.getName(), bean.getPermission(), 2, true, position);
            }
        });
    }

    /**
     * scan
     */
    @Override
    public void onClick(int position) {

        // Opens the same QR share screen as ShareListActivity but adds the tag name; the password,
        // zone id and package come from the device in DeviceManagerment.
        Device device = DeviceManagerment.getDevice(uid);
        String tag = tagJsonBeanList.get(position).getName();

        startActivity(new Intent(this, QrCodeShareInfoActivity.class)
                .putExtra("uid", uid)
                .putExtra("password", device.deviceInfo.viewPassword)
                .putExtra("zoneId", device.deviceInfo.zoneid)
                .putExtra("tag", tag)
                .putExtra("pkg", device.deviceInfo.hardware_pkg)
                .putExtra("isShare", true));
    }

    /**
     * update
     */
    @Override
    public void onUpdate(final int position) {

        DialogUtil.getInstance().showEditTagDialog(TagListActivity.this, position, new DialogUtil.DialogTagCallback() {

            @Override
            public void commit(int index, String tag, String jurisdiction) {
                // The check covers every tag, including the one being edited, so resubmitting its
                // unchanged name is rejected.
                for (ShareTagJsonBean.Resp.DataBean bean : tagJsonBeanList) {
                    if (bean.getName().equals(tag)) {
                        getHelper().showMessage(R.string.share_tag_already_exists);
                        return;
                    }
                }
                // The permission is kept from the entry at the dialog's index, while addShareTag
                // takes the old name from position.
                addShareTag(tag, tagJsonBeanList.get(index).getPermission(), 1, true, position);
            }
        });
    }

    /**
     * permission is a comma-separated list of "1" and "2"
     */
    @Override
    public void onChecked(int position, int flag, boolean isChecked) {
        String permission = tagJsonBeanList.get(position).getPermission();
        // For flag 1, checking turns "2" into "1,2" and "" into "1". Unchecking "1,2" strips the
        // "1" and the comma, leaving "2".
        if (flag == 1) {
            if (isChecked) {
                if (permission.length() == 1) {
                    permission = "1,".concat(permission);
                } else {
                    permission = "1";
                }
            } else {
                permission = permission.replace("1", "").replace(",", "");
            }
        }
        // For flag 2, checking turns "1" into "1,2" and "" into "2". Unchecking "1,2" leaves "1".
        // Any other flag leaves the string unchanged.
        if (flag == 2) {
            if (isChecked) {
                if (permission.length() == 1) {
                    permission = permission.concat(",2");
                } else {
                    permission = "2";
                }
            } else {
                permission = permission.replace("2", "").replace(",", "");
            }
        }
        // The local entry is updated before the request is sent; the refetch after addShareTag's
        // response replaces it whenever the server returns code 0.
        tagJsonBeanList.get(position).setPermission(permission);
        addShareTag(tagJsonBeanList.get(position).getName(), tagJsonBeanList.get(position).getPermission(), 1, true, position);
    }
}
