/*
 * Runs the account settings screen: it fetches the user profile through the presenter and fills
 * the name, phone, sex, WeChat name and avatar views. Picking an avatar goes picker →
 * onActivityResult (shows the image locally) → uploadToken → uploadTokenOnSuccess →
 * uploadPortraits, which uploads the file with the Qiniu UploadManager using the token and key the
 * server returned. mComPath carries the picked path across the wait for the token, and
 * isUploadFile stops initData from refetching the profile between the pick and a successful
 * upload. mSex and wxNickname, taken from the last profile response, decide the sex popup's
 * initial check and whether unbinding WeChat is offered. Logout and WeChat unbind follow their own
 * request paths, and a confirmed sex change reloads the profile.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.bean.BaseReqBean;
import com.obdator.bsd.bean.RequestBean.ReqLogoutBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadTokenBean;
import com.obdator.bsd.bean.RequestBean.ReqUserBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspUploadTokenBean;
import com.obdator.bsd.bean.RespondBean.RspUserBean;
import com.obdator.bsd.mvp.activity.contract.mine.AccountSettingContract;
import com.obdator.bsd.mvp.activity.presenter.mine.AccountSettingPresenter;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;
import com.obdator.bsd.mvp.activity.view.account.LogoutAccoutActivity;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

import net.qiujuer.genius.ui.Ui;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the view for AccountSettingContract and receives EasyPermissions callbacks; mPresenter
 * is created in initWidget and attached in initData, and every presenter call made here relies on
 * it being non-null.
 */
@BindEventBus
public class AccountSettingActivity extends BaseTitleMvpActivity<AccountSettingPresenter>
        implements AccountSettingContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to EasyPermissions.requestPermissions in checkPer.
     */
    private static int PERMISSION_CODE = 1010;
    /**
     * Root layout used as the anchor for every popup here (sex chooser, unbind dialog, loading),
     * each shown centred on it.
     */
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.iv_user_portraits)
    RoundedImageView mIvUserPortraits;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_wx_name)
    TextView mTvWxName;

    /**
     * Shows the user name a second time; getUserOnSuccess sets it together with mTvName.
     */
    @BindView(R.id.txv_set_name)
    TextView mTxvSetName;
    /**
     * Compressed path of the picked image, stored by uploadToken and read in uploadTokenOnSuccess
     * after the token arrives; if a second image is picked before the first token returns, the
     * later path is the one uploaded.
     */
    private String mComPath;
    /**
     * Set true when an image is picked and set false only when the upload reports OK; while it
     * stays true, initData skips the profile fetch.
     */
    private boolean isUploadFile = false;

    /**
     * Rebuilt from scratch on each openChangeSexPop call.
     */
    EasyPopup mChangeSexPop;
    /**
     * Bundle key under which the currently shown name is passed to UpdateUserNameActivity.
     */
    public static final String USER_NAME = "USER_NAME";
    /**
     * Sex code from the profile: 1 checks the first box and shows the first label, any other value
     * checks the second; the popup sends only 1 or 2.
     */
    private int mSex;
    private EasyPopup mUnbindWxPop;
    /**
     * Null or empty means no bound WeChat account; wxUnBindAccount sets it to "" after a
     * successful unbind.
     */
    private String wxNickname;


    /**
     * Opens this screen with no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the default head image until the profile response or a picked image replaces it.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle(getResources().getString(R.string.label_AccountSettingActivity_title));
        mPresenter = new AccountSettingPresenter(this);
        mIvUserPortraits.setImageResource(R.drawable.ic_default_head);
    }

    /**
     * With isUploadFile true the profile is not refetched, so the avatar keeps showing the locally
     * picked image instead of the URL from getUserOnSuccess.
     */
    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        if (!isUploadFile) {
            getUserInfo();
        }
    }

    /**
     * Sends an empty user request; the answer comes back through getUserOnSuccess. Also used after
     * a sex change to refresh mSex and the label.
     */
    private void getUserInfo() {
        ReqUserBean reqUserBean = new ReqUserBean();
        mPresenter.getUser(reqUserBean);
    }

    /**
     * Only RESULT_OK together with PictureConfig.CHOOSE_REQUEST is handled; any other result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LogUtil.d("L-WL", getClass().getName() + "onActivityResult 成功");
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                LogUtil.d("L-WL", getClass().getName() + "onActivityResult 成功 CHOOSE_REQUEST");
                // Raised before the upload chain starts so later initData calls do not reload the
                // server avatar over the local one.
                isUploadFile = true;
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 以压缩后的路径为准
                String comPath = selectList.get(0).getCompressPath();
                LogUtil.d(TAG, "comPath:" + comPath);
                // Default head as placeholder and error image, centre-cropped into the round view,
                // same options as the profile load.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions
                        .placeholder(R.drawable.ic_default_head)
                        .error(R.drawable.ic_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop();
                Glide.with(AccountSettingActivity.this)
                        .load(comPath)
                        .apply(requestOptions)
                        .into(mIvUserPortraits);
                // The file itself is uploaded only after the token response reaches
                // uploadTokenOnSuccess.
                uploadToken(comPath);
            }
        }
    }


    /**
     * Saves the path first because the token arrives in a separate callback; the request always
     * uses type 1.
     */
    private void uploadToken(String comPath) {
        this.mComPath = comPath;
        ReqUploadTokenBean reqUploadTokenBean = new ReqUploadTokenBean();
        reqUploadTokenBean.setType(1);
        LogUtil.d("L-WL", "上传头像Bean：" + reqUploadTokenBean.toString());
        mPresenter.uploadToken(reqUploadTokenBean);
    }

    /**
     * Creates a new UploadManager with the default configuration on each call and uploads the
     * local file at comPath under key, authorized by uploadToken; the final null passes no extra
     * upload options. Only an OK response clears isUploadFile; otherwise the flag stays true.
     */
    private void uploadPortraits(String uploadToken, String key, String comPath) {
        Configuration config = new Configuration.Builder().build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(comPath, key, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            LogUtil.d(TAG, "=====key:" + key + " info:" + info + " res:" + res.toString());
                            isUploadFile = false;
                        }
                    }
                }, null);
    }


    /**
     * Each action except night mode, day mode and the avatar runs only when
     * CustomClickUtil.isFastClick() returns true.
     */
    @OnClick({R.id.wx_unbind, R.id.rl_password, R.id.rl_name, R.id.rl_sex,
            R.id.rl_home_manager, R.id.iv_user_portraits, R.id.rl_sign_out, R.id.rl_logout,
            R.id.btn_night, R.id.btn_daytime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_night:
                // Sets the night mode only for this activity's delegate; recreate rebuilds the
                // activity so the layout is inflated again under the new mode.
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                recreate();
                break;
            case R.id.btn_daytime:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                recreate();
                break;
            case R.id.iv_user_portraits:
                // May request the storage permission first; the picker then opens from
                // onPermissionsGranted.
                checkPer();
                break;
            case R.id.rl_name:
                if (CustomClickUtil.isFastClick()) {
                    // The name currently on screen is passed on, so it is whatever the last
                    // profile response set.
                    String userName = mTvName.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString(USER_NAME, userName);
                    UpdateUserNameActivity.show(this, bundle);
                }
                break;
            case R.id.rl_sign_out:
                if (CustomClickUtil.isFastClick()) {
                    logout();
                }
                break;
            case R.id.rl_logout:
                if (CustomClickUtil.isFastClick()) {
                    LogoutAccoutActivity.show(this, new Bundle());
                }
                break;
            case R.id.rl_password:
                if (CustomClickUtil.isFastClick()) {
                    UpdateLoginPwdActivity.show(this);
                }
                break;
            case R.id.rl_home_manager:
                if (CustomClickUtil.isFastClick()) {
                    HomeManageActivity.show(this);
                }
                break;
            case R.id.rl_sex:
                if (CustomClickUtil.isFastClick()) {
                    openChangeSexPop();
                }
                break;
            case R.id.wx_unbind:
                if (CustomClickUtil.isFastClick()) {
                    // The confirm popup appears only when the last profile gave a non-empty WeChat
                    // nickname.
                    if (!TextUtils.isEmpty(wxNickname)){
                        showmUnbindWxPop();
                    }else {
                        ToastUtil.showLayoutToast(this, "暂未绑定微信");
                    }
                }
                break;
        }
    }

    /**
     * Opens the gallery for exactly one image with a fixed 1:1 crop and compression on; the result
     * comes back to onActivityResult with PictureConfig.CHOOSE_REQUEST, where the compressed path
     * is used.
     */
    private void toPictureSelector() {
        PictureSelector.create(AccountSettingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isGif(false)// 是否显示gif图片
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Holds a single permission, read access to external storage.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * When the permission is missing, EasyPermissions shows the rationale text and requests it
     * under PERMISSION_CODE; the picker is opened later from onPermissionsGranted.
     */
    private void checkPer() {
        // Runtime permissions exist only from API 23, and from API 33 storage is not asked for.
        // Otherwise the picker opens at once.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {  //安卓android 6.0（API 23)
            if (!EasyPermissions.hasPermissions(AccountSettingActivity.this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(AccountSettingActivity.this, "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);
            } else {
                toPictureSelector();
            }
        } else {
            toPictureSelector();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        ToastUtil.showLayoutToast(this, "请打开应用的存储权限！");
    }

    /**
     * Reached after the user grants the storage request, and opens the picker the request was
     * holding back.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d("L-WL", "onPermissionsGranted: ");
        ToastUtils.show("授权成功！");
        toPictureSelector();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    /**
     * Builds a 300×140 dp popup with a dimmed background that can be dismissed by touching
     * outside. Checkbox changes and row taps both dismiss it and send updateUserSex with 1 for the
     * first option or 2 for the second; updateUserSexOnSuccess then reloads the profile.
     */
    private void openChangeSexPop() {
        mChangeSexPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_sex_layout)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        RelativeLayout manRelative = view.findViewById(R.id.rl_man);
                        RelativeLayout womenRelative = view.findViewById(R.id.rl_women);
                        AppCompatCheckBox cb_man = view.findViewById(R.id.cb_man);
                        AppCompatCheckBox cb_women = view.findViewById(R.id.cb_women);
                        // The initial check state is set before any listener is attached, so
                        // opening the popup sends no update.
                        if (mSex == 1) {
                            cb_man.setChecked(true);
                            cb_women.setChecked(false);
                        } else {
                            cb_man.setChecked(false);
                            cb_women.setChecked(true);
                        }
                        // Acts only on becoming checked; unchecking the other box keeps a single
                        // selection.
                        cb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    cb_women.setChecked(false);
                                    easyPopup.dismiss();
                                    mPresenter.updateUserSex(1);
                                }
                            }
                        });
                        cb_women.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    cb_man.setChecked(false);
                                    easyPopup.dismiss();
                                    mPresenter.updateUserSex(2);
                                }
                            }
                        });

                        // Tapping the whole row selects that option just as the checkbox does.
                        manRelative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cb_man.setChecked(true);
                                cb_women.setChecked(false);
                                easyPopup.dismiss();

                                mPresenter.updateUserSex(1);
                            }
                        });
                        womenRelative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cb_man.setChecked(false);
                                cb_women.setChecked(true);
                                easyPopup.dismiss();

                                mPresenter.updateUserSex(2);
                            }
                        });
                    }
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 140))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Shown centred over the root layout with no offset.
        mChangeSexPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends an empty logout request; on success logoutOnSuccess takes over.
     */
    private void logout() {
        ReqLogoutBean reqRegisterBean = new ReqLogoutBean();
        mPresenter.logout(reqRegisterBean);
    }

    /**
     * Network.statusHandle decides from the response code whether the data is used; otherwise the
     * server message is shown as a toast. The portrait URL is saved through SaveUtil before the
     * views are filled.
     */
    @Override
    public void getUserOnSuccess(RspUserBean response) {
        if (Network.statusHandle(response.getCode())) {
            LogUtil.d(TAG, "AccountSettingActivity 用户信息：" + response.toString());
            if (response != null) {
                String phoneNum = response.getPhoneNum();
                String userName = response.getUserName();
                String headPortraits = response.getHeadPortraits();
                mSex = response.getSex();
                LogUtil.d(TAG, "头像地址：" + headPortraits);
                SaveUtil.savePortraitsUrl(headPortraits);
                mTvPhone.setText(phoneNum);
                mTvName.setText(userName);
                // Example: sex 1 shows the first label; 2, 0 or any other value shows the second.
                mTvSex.setText(mSex == 1 ? "男" : "女");

                wxNickname = response.getWxNickname();
                // With no nickname the view keeps whatever text it already had.
                if (!TextUtils.isEmpty(wxNickname)){
                    mTvWxName.setText(wxNickname);
                }

                mTxvSetName.setText(userName);
                // With no URL the avatar keeps the default head or the image already shown.
                if (!TextUtils.isEmpty(headPortraits)) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.centerCrop()
                            .placeholder(R.drawable.ic_default_head)
                            .error(R.drawable.ic_default_head)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    PictureUtils.showPorjectPicture(AccountSettingActivity.this, headPortraits, requestOptions, mIvUserPortraits);
                }
            }
        } else {
            Toast.makeText(BaseApplication.getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Combines the server's token and key with the path saved in mComPath to start the upload.
     */
    @Override
    public void uploadTokenOnSuccess(RspUploadTokenBean response) {
        if (Network.statusHandle(response.getCode())) {
            LogUtil.d(TAG, "上传头像");
            uploadPortraits(response.getUploadToken(), response.getKey(), mComPath);

        } else
            Toast.makeText(BaseApplication.getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Calls signOut on the application instance, then opens LaunchActivity.
     */
    @Override
    public void logoutOnSuccess(EmptyResponse response) {
        BaseApplication.getInstance().signOut();
        LaunchActivity.show(this);
    }

    /**
     * Reloads the profile so mSex and the sex label match what the server now holds.
     */
    @Override
    public void updateUserSexOnSuccess() {
        getUserInfo();
    }


    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread. An existing
     * loading popup is shown only if it is not already showing; if there is none yet, initLoading
     * is called instead.
     */
    @Override
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null){
                    if (!loadingIsShow()){
                        mLoadingPop.showAtLocation(mRootMain,Gravity.CENTER,0,0);
                    }
                }else{
                    initLoading();
                }
            }
        });
    }

    /**
     * Runs the base class hide, then dismisses this screen's loading popup.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        dismissLoading();
    }

    /**
     * After the base handling, shows the throwable's message as a toast.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtil.showLayoutToast(this, e.getMessage());
    }

    /**
     * Layout this screen inflates as its content.
     */
    @Override
    protected int childView() {
        return R.layout.activity_account_setting;
    }


    // 微信解绑
    private void wxUnBindAccount() {
        // The request is an empty anonymous subclass of BaseReqBean that adds no fields.
        BaseReqBean baseReqBean = new BaseReqBean() {
        };
        // Each of the three callbacks below dismisses this loading popup.
        showLoading();
        NetManager.doHttpPostRequest(Network.api().wxUnBindAccount(baseReqBean),
                new NetCallBack<EmptyResponse>() {
                    @Override
                    public void success(EmptyResponse rspBean) {
                        dismissLoading();
                        // Clearing the nickname makes later taps on the unbind row show the
                        // not-bound toast instead of the dialog.
                        wxNickname = "";
                        mTvWxName.setVisibility(View.GONE);
                        ToastUtil.showLayoutToast(AccountSettingActivity.this, "微信解绑成功");
                    }

                    @Override
                    public void backFail(RspBean rspBean, String msg) throws Exception {
                        dismissLoading();
                        ToastUtil.showToast(msg);

                    }

                    @Override
                    public void fail(Throwable throwable) {
                        dismissLoading();
                        ToastUtil.showToast(throwable.getMessage());

                    }
                });
    }

    /**
     * Builds a 300×152 dp confirm dialog from dialog_message; cancel only closes it, while OK
     * starts wxUnBindAccount and then closes it.
     */
    private void showmUnbindWxPop(){
        mUnbindWxPop = EasyPopup.create()
                .setContentView(this, R.layout.dialog_message)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        TextView content_two = view.findViewById(R.id.content_two);
                        content_two.setText("是否解绑微信？");
                        view.findViewById(R.id.txv_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mUnbindWxPop.dismiss();
                                    }
                                });
                        view.findViewById(R.id.txv_ok)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The request and its loading popup start before this
                                        // dialog is dismissed.
                                        wxUnBindAccount();
                                        mUnbindWxPop.dismiss();
                                    }
                                });
                    }
                })
                .setHeight((int) Ui.dipToPx(getResources(), 152))
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Shown centred over the root layout, like the sex popup.
        mUnbindWxPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


}
