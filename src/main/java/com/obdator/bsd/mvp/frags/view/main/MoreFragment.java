/*
 * Shows the "more" side menu. On view setup it creates a MorePresenter, attaches itself, shows a
 * default avatar and asks the presenter for the user profile. The profile comes back through
 * getUserOnSuccess, which fills in the name, phone and avatar and caches them in SaveUtil. Menu
 * taps arrive in onClick, which either posts a CloseMoreFragBean on the EventBus so a subscriber
 * can close this panel, or opens another activity. One entry opens a popup whose button, when the
 * target package is installed, starts an 800 ms timer held in mObs; onDestroyView disposes that
 * timer if it is still pending.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.bean.eventBean.CloseMoreFragBean;
import com.obdator.bsd.mvp.activity.view.DeviceActivity;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.mine.AboutActivity;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.mvp.activity.view.mine.HelpActivity;
import com.obdator.bsd.mvp.activity.view.mine.ShoppingActivity;
import com.obdator.bsd.mvp.activity.view.mine.SysSetActivity;
import com.obdator.bsd.mvp.frags.contract.main.MoreContract;
import com.obdator.bsd.mvp.frags.presenter.main.MorePresenter;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.EventBus;

/**
 * The BindView fields are filled by MoreFragment_ViewBinding from the layout returned by
 * getContentLayoutId, so they are null before binding and again after unbind.
 */
public class MoreFragment extends BaseMvpFragment<MorePresenter> implements MoreContract.View{

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.ll_device_management)
    LinearLayout mLlDeviceManagement;
    @BindView(R.id.ll_device_msg)
    LinearLayout mLlDeviceMsg;
    @BindView(R.id.ll_account_set)
    LinearLayout mLlAccountSet;
    @BindView(R.id.ll_shop)
    LinearLayout mLlShop;
    @BindView(R.id.ll_sys_set)
    LinearLayout mLlSysSet;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    @BindView(R.id.iv_main_head)
    RoundedImageView mIvMainHead;
    @BindView(R.id.txv_username)
    TextView mTxvUsername;
    @BindView(R.id.txv_phone)
    TextView mTxvPhone;

    /**
     * Created in initWidget, and presenter results come back through the MoreContract.View methods
     * below.
     */
    private MorePresenter mPresenter;
    /**
     * A new popup is built on each showToWx call; both the timer callback and the close icon
     * dismiss whichever instance was created last.
     */
    private EasyPopup mWxPopup;
    /**
     * Holds the pending 800 ms launch timer. It is non-null only from subscription until it fires,
     * or until onDestroyView disposes it.
     */
    private Disposable mObs;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_more;
    }
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // getActivity() is passed as the context, so the fragment must be attached here.
        // attachView must run before getUser so the result has a view to report to.
        mPresenter = new MorePresenter(getActivity());
        mPresenter.attachView(this);

        // The default avatar stays in place until a non-empty portrait URL arrives in
        // getUserOnSuccess.
        mIvMainHead.setImageResource(R.drawable.ic_default_head);

        // The request bean is sent with every field left at its default.
        ReqUserBean bean = new ReqUserBean();
        mPresenter.getUser(bean);
    }
    @Override
    protected void initData() {
        super.initData();

    }
    @Override
    public void showLoading() {

    }
    @Override
    public void hideLoading() {

    }
    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView stops the timer callback from calling
        // getActivity().runOnUiThread and startActivity after teardown. Nulling the field then
        // marks that no timer is pending.
        if (mObs != null && !mObs.isDisposed()) {
            mObs.dispose();
        }
        mObs = null;
        super.onDestroyView();
    }

    /**
     * Every listed id reaches this method through MoreFragment_ViewBinding. Both ll_home and
     * fl_back post CloseMoreFragBean. All other branches act only when
     * CustomClickUtil.isFastClick() returns true. Three ids, iv_main_head, ll_user_set and
     * ll_phone, all open AccountSettingActivity.
     */
    @OnClick({R.id.fl_back, R.id.ll_home, R.id.ll_device_management, R.id.ll_device_msg, R.id.ll_shop,
                    R.id.ll_sys_set, R.id.ll_about, R.id.iv_main_head, R.id.ll_user_set, R.id.ll_help,
                    R.id.ll_phone, R.id.ll_door_activate})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_home:
                EventBus.getDefault().post(new CloseMoreFragBean());
                break;
            case R.id.fl_back:
                EventBus.getDefault().post(new CloseMoreFragBean());
                break;
            case R.id.ll_device_management:
                if(CustomClickUtil.isFastClick())
                    DeviceActivity.show(getActivity());
                break;
            case R.id.ll_device_msg:
                if(CustomClickUtil.isFastClick()){
                    // The home name and id are read from SaveUtil at tap time and passed under the
                    // keys HOME_NAME and HOME_ID.
                    Bundle bundle = new Bundle();
                    bundle.putString("HOME_NAME", SaveUtil.loadHomeName());
                    bundle.putLong("HOME_ID", SaveUtil.loadHomeId());
                    MessageActivity.show(getActivity(),bundle);
                }
                break;
            case R.id.ll_shop:
                if(CustomClickUtil.isFastClick())
                    ShoppingActivity.show(getActivity());
                break;
            case R.id.ll_about:
                if(CustomClickUtil.isFastClick())
                    AboutActivity.show(getActivity());
                break;
            case R.id.ll_sys_set:
                if(CustomClickUtil.isFastClick())
                    SysSetActivity.show(getActivity());
                break;
            case R.id.iv_main_head:
                if(CustomClickUtil.isFastClick())
                    AccountSettingActivity.show(getActivity());
                break;
            case R.id.ll_user_set:
                if(CustomClickUtil.isFastClick())
                    AccountSettingActivity.show(getActivity());
                break;
            case R.id.ll_help:
                if(CustomClickUtil.isFastClick())
                    HelpActivity.show(getActivity());
                break;
            case R.id.ll_phone:
                if(CustomClickUtil.isFastClick())
                    AccountSettingActivity.show(getActivity());
                break;
            case R.id.ll_door_activate:
                if(CustomClickUtil.isFastClick())
                    showToWx();
                break;

        }
    }

    @Override
    public void getUserOnSuccess(RspUserBean bean) {
        // Network.statusHandle decides from the response code whether the body is used; if it is
        // not, the server message is toasted instead.
        if(Network.statusHandle(bean.getCode())){
            LogUtil.d(TAG,"MorFragment 用户信息："+bean.toString());
            if(bean != null){
                String phoneNum = bean.getPhoneNum();
                String userName = bean.getUserName();
                String headUrl = bean.getHeadPortraits();
                LogUtil.d(TAG,"头像地址："+headUrl);

                // The URL is saved before the empty check, so an empty URL replaces any cached
                // one.
                SaveUtil.savePortraitsUrl(headUrl);

                mTxvUsername.setText(userName);
                mTxvPhone.setText("手机号:"+phoneNum);

                // The user name is cached each time a successful response arrives.
                SaveUtil.saveUserName(userName);

                // With an empty URL no load starts, and the default avatar set in initWidget
                // remains.
                if(!TextUtils.isEmpty(headUrl)){
                    // Placeholder and error both use the default avatar, so a failed download
                    // looks the same as no URL. DiskCacheStrategy.ALL keeps both the source and
                    // the transformed image on disk.
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.ic_default_head)
                            .error(R.drawable.ic_default_head)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    PictureUtils.showPorjectPicture(getActivity(),headUrl,options,mIvMainHead);
                }
            }
        }else {
            ToastUtil.showLayoutToast(getActivity(),bean.getMsg());
        }
    }
    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(getActivity(),msg);
    }
    @Override
    public void onError(Throwable throwable) {
        // The toast text is the throwable's message, which can be null.
        ToastUtil.showLayoutToast(getActivity(),throwable.getMessage());
    }

    /**
     * Builds a new popup from layout_to_wx each time and styles its background, image and button
     * in the view callback. Ui.dipToPx makes it 300 dp wide, for example 900 px at density 3.0.
     * The backdrop is dimmed, and focus and outside touches are enabled, so tapping outside can
     * dismiss it. The popup is then centred over mLlMain.
     */
    private void showToWx(){
        mWxPopup = EasyPopup.create()
                .setContentView(getActivity(), R.layout.layout_to_wx)
                .setOnViewListener((view, easyPopup) -> {
                    Button bt = view.findViewById(R.id.btn_wx_set);
                    ImageView iv = view.findViewById(R.id.iv_wx_close);
                    RelativeLayout rl = view.findViewById(R.id.rl_push_bg);
                    ImageView pushWx = view.findViewById(R.id.iv_push_wx);
                    rl.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_wx_bg));
                    pushWx.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.iv_wx));
                    bt.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_bt_wx));

                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 判断是否安装了微信客户端
                            if(isWeixinAvilible(getActivity())){
                                // Delays the launch by 800 ms. The timer emits on RxJava's
                                // computation thread, so the dismiss is posted to the UI thread
                                // while the intent is built and started right here.
                                mObs = Observable
                                        .timer(800, TimeUnit.MILLISECONDS)
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long seconds) throws Exception {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        mWxPopup.dismiss();
                                                    }
                                                });

                                                // An explicit launcher intent for a fixed component,
                                                // with FLAG_ACTIVITY_NEW_TASK so the app opens in
                                                // its own task.
                                                Intent intent = new Intent();
                                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                intent.setAction(Intent.ACTION_MAIN);
                                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setComponent(cmp);
                                                startActivity(intent);


                                                // Cleared after firing, so onDestroyView finds
                                                // nothing left to dispose.
                                                mObs = null;
                                            }
                                        });
                            } else {
                                // Shown when the package check fails, and no timer is started in
                                // that case.
                                ToastUtil.showLayoutToast(getActivity(),"您还没有微信，请先去应用市场下载微信");
                            }
                        }
                    });

                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses from the close icon without starting the timer.
                            mWxPopup.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(),300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        // mLlMain is only the window anchor here; Gravity.CENTER with zero offsets centres the
        // popup on screen.
        mWxPopup.showAtLocation(mLlMain, Gravity.CENTER,0,0);
    }

    /**
     * Fetches every installed package with flags 0, so only basic info, and compares each
     * packageName with the hard-coded name. Returns true on the first match and false if nothing
     * matches or the list is null.
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int ii = 0; ii < packageInfos.size(); ii++) {
                String pn = packageInfos.get(ii).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
