/*
 * Shows the signed-in user's name, phone and portrait in a menu, and sends each menu tap to
 * another screen, to an EventBus close event, or to a popup that opens an external app. initWidget
 * first fills the header from values cached in SaveUtil and creates the presenter. initData then
 * attaches this view and asks the presenter for fresh user data, which arrives in
 * getUserOnSuccess. That callback refreshes the header and writes the name and portrait path back
 * to the cache. The popup's delayed launch is held in mObs so onDestroyView can cancel it.
 */
package com.obdator.bsd.mvp.frags.view.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.obdator.bsd.bean.eventBean.CloseMoreMsgFragBean;
import com.obdator.bsd.mvp.activity.view.DeviceActivity;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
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
import com.bumptech.glide.Glide;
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
 * Serves as the MoreContract.View for MorePresenter, so the success, message and error callbacks
 * all land on this instance.
 */
public class MoreMessageFragment extends BaseMvpFragment<MorePresenter> implements MoreContract.View {

    /**
     * The binding class fills the fields annotated with BindView when the view is created and sets
     * them to null on unbind, so they are usable only between those two points.
     */
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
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
    /**
     * Tapping the portrait opens account settings, as do the user-set row and the phone row.
     */
    @BindView(R.id.iv_main_head)
    RoundedImageView mIvMainHead;
    @BindView(R.id.txv_username)
    TextView mTxvUsername;
    @BindView(R.id.txv_phone)
    TextView mTxvPhone;

    /**
     * Created in initWidget and attached in initData; any use before initWidget finds it null.
     */
    private MorePresenter mPresenter;
    /**
     * Holds the pending 800 ms launch timer from the popup; it is null when no timer is pending or
     * once the timer has fired.
     */
    private Disposable mObs;

    /**
     * Rebuilt on every door-activate tap; the close icon and the delayed launch both dismiss
     * whichever popup was built last.
     */
    private EasyPopup mWxPopup;

    /**
     * Left empty, so no loading indicator appears while the user request runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Fills the header from cached values so it shows at once, before the server answers. An empty
     * cached string skips its setter, which leaves the layout's own text or image in place.
     */
    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The presenter takes the host activity as its context, so the fragment must already be
        // attached here.
        mPresenter = new MorePresenter(getActivity());


        if (!TextUtils.isEmpty(SaveUtil.getUserName())){
            mTxvUsername.setText(SaveUtil.getUserName());
        }
        if (!TextUtils.isEmpty(SaveUtil.getPhone())){
            // Adds the prefix "手机号:" (phone number) in front of the stored number, the same format
            // that getUserOnSuccess uses.
            mTxvPhone.setText("手机号:"+SaveUtil.getPhone());
        }

        if (!TextUtils.isEmpty(SaveUtil.loadPortraitsUrl())) {
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.ic_default_head)
                    .error(R.drawable.ic_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // The address is the head domain and the stored path joined with no separator; for
            // example, domain "D/" and path "p.png" give "D/p.png", so any slash must come from
            // one of the two values. The placeholder and the error image are both ic_default_head,
            // and ALL caches both the source image and the transformed image on disk.
            Glide.with(getActivity())
                    .load(SaveUtil.getAppUserHeadDomain()+SaveUtil.loadPortraitsUrl())
                    .apply(options)
                    .into(mIvMainHead);
        }


    }

    @Override
    protected void initData() {
        super.initData();

        // Attaching before getUser lets the presenter deliver the response to this view.
        mPresenter.attachView(this);

        //获取用户信息
        ReqUserBean reqUserBean = new ReqUserBean();
        // Sends a freshly constructed request object without setting any of its fields.
        mPresenter.getUser(reqUserBean);

    }

    /**
     * One handler serves twelve ids, and the binding class wires each of them through a debouncing
     * listener. Nine branches also act only when CustomClickUtil.isFastClick() returns true, while
     * the back, home and device-message rows act every time.
     */
    @OnClick({R.id.fl_back, R.id.ll_home, R.id.ll_device_management, R.id.ll_device_msg,
            R.id.ll_user_set, R.id.ll_help, R.id.ll_shop, R.id.ll_phone, R.id.ll_sys_set,
            R.id.ll_about,R.id.iv_main_head,R.id.ll_door_activate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back://关闭
                // Closing is left to whatever subscribes to CloseMoreMsgFragBean on the default
                // EventBus; this fragment only posts the event.
                EventBus.getDefault().post(new CloseMoreMsgFragBean());
                break;
            case R.id.ll_home://首页
                MainActivity2.show(getActivity());
                break;
            case R.id.ll_device_management://设备管理
                if (CustomClickUtil.isFastClick()){
                    DeviceActivity.show(getActivity());
                    // Unlike the other screens, device management also finishes the host activity
                    // after starting the new one.
                    getActivity().finish();
                }
                break;
            case R.id.ll_device_msg://设备消息
                // Posts the same close event as the back button.
                EventBus.getDefault().post(new CloseMoreMsgFragBean());
                break;
            case R.id.ll_user_set://账户设置
                if (CustomClickUtil.isFastClick()){
                    AccountSettingActivity.show(getActivity());
                }
                break;
            case R.id.ll_shop://商城
                if (CustomClickUtil.isFastClick()){
                    ShoppingActivity.show(getActivity());
                }
                break;
            case R.id.ll_help://帮助
                if (CustomClickUtil.isFastClick()){
                    HelpActivity.show(getActivity());
                }
                break;
            case R.id.ll_sys_set://系统设置
                if (CustomClickUtil.isFastClick()){
                    SysSetActivity.show(getActivity());
                }
                break;
            case R.id.ll_about://关于我们
                if (CustomClickUtil.isFastClick()){
                    AboutActivity.show(getActivity());
                }
                break;
            case R.id.iv_main_head://头像
                // The portrait, user-set and phone taps all lead to AccountSettingActivity.
                if (CustomClickUtil.isFastClick()){
                    AccountSettingActivity.show(getActivity());
                }
                break;
            case R.id.ll_phone://手机
                if (CustomClickUtil.isFastClick()){
                    AccountSettingActivity.show(getActivity());
                }
                break;
            case R.id.ll_door_activate://门店激活
                if (CustomClickUtil.isFastClick()){
                    // Builds and shows the popup instead of starting a screen.
                    showToWx();
                }
                break;
        }

    }

    /**
     * Runs when the user request returns. Network.statusHandle judges the response code before any
     * field is read, and a rejected code shows the server's msg as a toast.
     */
    @Override
    public void getUserOnSuccess(RspUserBean rspUserBean) {
        if (Network.statusHandle(rspUserBean.getCode())){
            LogUtil.d(TAG,"MoreMessageFragment 用户信息："+rspUserBean.toString());
            //结果OK
            if (rspUserBean!=null){
                String phone = rspUserBean.getPhoneNum();
                String userName = rspUserBean.getUserName();
                String headPortraits = rspUserBean.getHeadPortraits();
                LogUtil.d(TAG,"头像地址："+headPortraits);
                // Saves the portrait path without checking whether it is empty, so the next
                // initWidget loads whatever was stored.
                SaveUtil.savePortraitsUrl(headPortraits);
                mTxvUsername.setText(userName);
                // Shows the phone with the same prefix as the cached version; unlike the user
                // name, it is not written back to SaveUtil here.
                mTxvPhone.setText("手机号:"+phone);
                SaveUtil.saveUserName(userName);


                // An empty path keeps the image already shown, such as the cached portrait from
                // initWidget or the placeholder.
                if (!TextUtils.isEmpty(headPortraits)){
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.ic_default_head)
                            .error(R.drawable.ic_default_head)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Passes the path exactly as the server sent it, whereas initWidget prepends
                    // getAppUserHeadDomain itself.
                    PictureUtils.showPorjectPicture(getActivity(),
                            headPortraits,
                            options,
                            mIvMainHead);
                }

            }

        }else {
            ToastUtil.showLayoutToast(getActivity(),rspUserBean.getMsg());
        }


    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_more;
    }

    /**
     * Disposes the pending launch timer before the base teardown, so its callback does not run
     * against a fragment that has lost its view.
     */
    @Override
    public void onDestroyView() {
        if (mObs != null) {
            mObs.dispose();
            mObs = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(getActivity(),msg);
    }

    /**
     * Toasts Throwable.getMessage(), which Java allows to be null for some exceptions.
     */
    @Override
    public void onError(Throwable msg) {
        ToastUtil.showLayoutToast(getActivity(),msg.getMessage());
    }

    //跳转微信弹窗
    private void showToWx() {
        // Builds a popup from layout_to_wx that is 300 dp wide and as tall as its content, with
        // the background dimmed and focus and outside touch enabled. The view listener receives
        // the inflated content and sets its drawables and click handlers before apply().
        mWxPopup = EasyPopup.create()
                .setContentView(getActivity(), R.layout.layout_to_wx)
                .setOnViewListener((view, easyPopup) -> {
                    Button btn_to_wechat = view.findViewById(R.id.btn_wx_set);
                    ImageView iv_wx_close = view.findViewById(R.id.iv_wx_close);
                    RelativeLayout rl_push_bg = view.findViewById(R.id.rl_push_bg);
                    ImageView iv_push_wx = view.findViewById(R.id.iv_push_wx);

                    rl_push_bg.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_wx_bg));
                    iv_push_wx.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.iv_wx)
                    );
                    btn_to_wechat.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_bt_wx)
                    );

                    // Checks for the package first. The launch is scheduled only when the package
                    // is installed; otherwise a toast tells the user to install the app.
                    btn_to_wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断是否有微信，有直接打开微信，没有就提示下载

                            if (isWeixinAvilible(getActivity())) {

                                // Waits 800 ms before launching. RxJava's timer delivers on its
                                // computation scheduler by default, which is why the dismissal is
                                // posted through runOnUiThread. getActivity() must still be
                                // attached when the timer fires, and onDestroyView disposes the
                                // timer for that reason.
                                mObs = Observable.timer(800, TimeUnit.MILLISECONDS)
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                //消失pop
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mWxPopup.dismiss();
                                                    }
                                                });


                                                // 微信的包名和需要启动的Activity
                                                Intent intent = new Intent();
                                                // Names the package and its launcher activity
                                                // explicitly; the MAIN action and LAUNCHER category
                                                // open it the way a home-screen icon would.
                                                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                intent.setAction(Intent.ACTION_MAIN);
                                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                // NEW_TASK starts the other app in a task of its own
                                                // rather than this app's task.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setComponent(cn);
                                                startActivity(intent);
                                                // Clearing the field after the launch leaves
                                                // onDestroyView nothing to dispose.
                                                mObs = null;

                                            }
                                        });


                            }else {
                                // The message says the app is not installed and asks the user to
                                // download it from an app market.
                                ToastUtil.showLayoutToast(getActivity(),"您还没有微信，请先去应用市场下载微信");
                            }

                        }
                    });

                    iv_wx_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close icon dismisses the popup without scheduling any launch.
                            mWxPopup.dismiss();
                        }
                    });

                })
                .setWidth((int) Ui.dipToPx(getResources(),300f))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();

        // Centres the popup over the window that holds mLlMain, with no offset.
        mWxPopup.showAtLocation(mLlMain, Gravity.CENTER,0,0);
    }

    /**
     * Returns true at the first installed package whose name equals com.tencent.mm, and false when
     * none matches or the list is null. Flag 0 asks only for basic package info, and the scan
     * grows with the number of installed packages.
     */
    public boolean isWeixinAvilible(Context context) {

        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
