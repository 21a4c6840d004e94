/*
 * Opens the lock-adding flow by showing a binding picture and hint from its arguments, or a
 * fallback panel when no picture is given. While setting up its widgets it also deletes the stored
 * remote-password entries that belong to the logged-in user. The host activity must implement
 * AddLockTrigger, since onAttach casts the context to it. On the submit click it asks that host to
 * start adding once Bluetooth is on, and otherwise asks for Bluetooth to be turned on first.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseFragment;
import com.obdator.bsd.bean.eventBean.RemotePwdBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AddStartFragment extends BaseFragment {

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_addlock_hint)
    TextView mTvAddlockHint;
    @BindView(R.id.rl_unknown)
    RelativeLayout mRlUnknown;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private String mBindUrl;
    private String mBindHint;
    private String mSC;
    private String imgUrl;
    private AddLockTrigger mAddLockTrigger;

    public AddStartFragment() {
        this.imgUrl = SaveUtil.getPictureDomain();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_start;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        mSC = bundle.getString("KIND_LOCK");
        mBindUrl = bundle.getString("BIND_PICTURE");
        mBindHint = bundle.getString("BIND_HINT");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement AddLockTrigger. The submit
        // click uses the reference stored here.
        mAddLockTrigger = (AddLockTrigger) context;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // A null or empty picture path hides the image and hint and shows the unknown-lock panel
        // instead.
        if (!TextUtils.isEmpty(mBindUrl)) {
            mIvLogo.setVisibility(View.VISIBLE);
            mTvAddlockHint.setVisibility(View.VISIBLE);
            mRlUnknown.setVisibility(View.GONE);
            mTvAddlockHint.setText(mBindHint);
            // A path starting with "http" is loaded as is, and any other path is prefixed with the
            // picture domain. For example, "a/b.png" becomes the domain followed by "a/b.png".
            // Both cases use the same default image as placeholder and on error, and cache on
            // disk.
            if (mBindUrl.startsWith("http")) {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .placeholder(R.drawable.ic_addlock_default)
                        .error(R.drawable.ic_addlock_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(mBindUrl).apply(options).into(mIvLogo);
            } else {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .placeholder(R.drawable.ic_addlock_default)
                        .error(R.drawable.ic_addlock_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(SaveUtil.getPictureDomain() + mBindUrl).apply(options).into(mIvLogo);
            }
        } else {
            mIvLogo.setVisibility(View.GONE);
            mTvAddlockHint.setVisibility(View.GONE);
            mRlUnknown.setVisibility(View.VISIBLE);
        }



        // Runs on every widget setup, so the current user's stored remote passwords are removed
        // whenever this screen's views are built.
        removeRomotePwd();
    }

    private void removeRomotePwd(){
        // The stored value is a JSON array of RemotePwdBean. Nothing is read or written when it is
        // null or empty.
        String remotePwdList = SaveUtil.getRemotePwdList();
        Log.d("wifi密码","removeWifiPwd messageData===="+remotePwdList);
        if (!TextUtils.isEmpty(remotePwdList)){
            List<RemotePwdBean> messageData =new Gson().fromJson(remotePwdList,new TypeToken<List<RemotePwdBean>>(){}.getType());
            Log.d("wifi密码","removeWifiPwd messageData=="+"size=="+messageData.size());
            if (messageData!=null ){
                if (messageData.size()>0){
                    for (int i = 0; i <messageData.size() ; i++) {
                        RemotePwdBean remotePwdBean = messageData.get(i);
                        // Only entries whose user id matches the logged-in user's id are removed,
                        // and entries of other users stay in the list.
                        if (remotePwdBean.getUserId() == SaveUtil.loadUserID()){
                            messageData.remove(remotePwdBean);
                            // stay on this index, the next entry has moved into it
                            i--;
                            Log.d("wifi密码","removeWifiPwd 移除成功");
                        }
                    }
                }
            }
            // If the removal leaves no entries, the stored value is cleared rather than saved as
            // an empty array. Otherwise the remaining entries are written back as JSON.
            if (messageData.size()==0){
                SaveUtil.clearRemotePwd();
                Log.d("wifi密码","removeWifiPwd 移除成功一条数据直接清空");
            }else {
                SaveUtil.saveRemotePwdList(new Gson().toJson(messageData));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Asks for Bluetooth to be turned on as soon as data setup runs, so it may already be on
        // when the user taps submit.
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
        }
    }


    /**
     * If Bluetooth is still off, a tap only asks to turn it on, and the user must tap again to
     * start adding.
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        //开始添加
        if (BleManager.getManager().isBleOpen()) {
            mAddLockTrigger.adding();
        } else {
            BleManager.getManager().openBle();
        }
    }


}
