/*
 * Shows the account tab: it inflates a menu of rows, opens a screen for each tapped row, and binds
 * the signed-in account to WeChat. onCreateView registers this fragment with the shared WeChat
 * result manager. The auth code that returns after the account row sends a SendAuth request then
 * arrives in wxBindResultCallback and goes on to bindWx. bindWx posts the code with the stored
 * token and reacts to the server's numeric result code. When the server reports the account as
 * already bound, it asks the user and resends with the checked flag. onResume copies
 * MainActivity's isShowBadge flag into the friend-row red dot, the tab bar badge and stored
 * preferences.
 */
package cn.sylato.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.json.WxBindBean;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SharedPreferencesMaganger;

import com.cysatec.interfaceManager.WxAccountResultCallBackInterface;
import com.cysatec.interfaceManager.WxAccountResultCallbackInterface_Manager;
import com.cysatec.widget.DialogUtil;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obdator.bsd.Common;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener, WxAccountResultCallBackInterface {
    /**
     * Request code for the guide screen; onActivityResult matches it to call showGuide.
     */
    public static final int GUIDE = 100;
    /**
     * Request code that onActivityResult accepts but takes no action on.
     */
    public static final int LOGOUT = 99;
    private ImageView faceImg;
    /**
     * Root view kept so showRedDot can reach the dot image later; it stays null until onCreateView
     * runs, and showRedDot checks for that.
     */
    private View layout;
    /**
     * Sent as the checked flag on the first bind attempt from wxBindResultCallback; no code here
     * assigns it, so it keeps its default of false.
     */
    private boolean isAlreadyBindWx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the XML root are not resolved
        // against a container.
        layout = inflater.inflate(R.layout.activity_my, null);
        faceImg = (ImageView) layout.findViewById(R.id.logo_img);
        // Registers this fragment so WeChat auth results come back through wxBindResultCallback.
        WxAccountResultCallbackInterface_Manager.getInstance().setCallback(this);
        layout.findViewById(R.id.cloud_ll).setOnClickListener(this);
        layout.findViewById(R.id.friend_ll).setOnClickListener(this);
        layout.findViewById(R.id.account_ll).setOnClickListener(this);
        layout.findViewById(R.id.setting_ll).setOnClickListener(this);
        layout.findViewById(R.id.guide_ll).setOnClickListener(this);
        layout.findViewById(R.id.faq_ll).setOnClickListener(this);
        layout.findViewById(R.id.about_ll).setOnClickListener(this);
        layout.findViewById(R.id.logout_btn).setOnClickListener(this);
        ((TextView) layout.findViewById(R.id.title)).setText(getString(R.string.tab_my_tip));
        ((TextView) layout.findViewById(R.id.account_tv)).setText(getHelper().getConfig("LAST_USER_NAME"));
        // Hides the back control and clears the back and left listeners, so taps on the left side
        // of the title bar do nothing on this tab.
        layout.findViewById(R.id.back).setVisibility(View.GONE);
        layout.findViewById(R.id.back).setOnClickListener(null);
        layout.findViewById(R.id.left_ll).setOnClickListener(null);
        layout.findViewById(R.id.device_ll).setOnClickListener(this);
        layout.findViewById(R.id.push_setting_ll).setOnClickListener(this);
        Log.d("guo..MyFragment", "onCreateView");
        return layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch opens a screen. Only the guide row starts for a result, using GUIDE so that
        // onActivityResult can react when it closes.
        if (id == R.id.cloud_ll) startActivity(new Intent(getActivity(), cn.sylato.activity.my.cloudservice.DeviceServiceListActivity.class));
        else if (id == R.id.device_ll) startActivity(new Intent(getActivity(), cn.sylato.activity.my.DeviceManageActivity.class));
        else if (id == R.id.setting_ll) startActivity(new Intent(getActivity(), cn.sylato.activity.my.MySettingActivity.class));
        else if (id == R.id.push_setting_ll) startActivity(new Intent(getActivity(), cn.sylato.activity.my.PushSettingActivity.class));
        else if (id == R.id.guide_ll) startActivityForResult(new Intent(getActivity(), cn.sylato.activity.my.MyGuideActivity.class), GUIDE);
        else if (id == R.id.account_ll) {
            // asks WeChat for an auth code to bind; WXEntryActivity hands it to bindWx by its state
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Common.Constance.WX_APP_ID, false);
            api.registerApp(Common.Constance.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo is the WeChat scope that grants access to the user's profile.
            req.scope = "snsapi_userinfo";
            req.state = WxAccountResultCallbackInterface_Manager.BIND_STATE;
            api.sendReq(req);
        }
    }

    /**
     * Builds the avatar path from the external storage root, UBellPlus/icon and the USER_UUID
     * config, e.g. <storage>/UBellPlus/icon/<uuid>.jpg. It loads that file with memory and disk
     * caching off, so a rewritten file is read fresh; a missing or unreadable file shows
     * user_default instead.
     */
    private void loadFaceImg() {
        String name = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UBellPlus/icon/" + getHelper().getConfig("USER_UUID") + ".jpg";
        Log.d("guo..loadFaceImg", name);
        ImageLoader.getInstance().displayImage("file://" + name, faceImg, new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.user_default).resetViewBeforeLoading(false).delayBeforeLoading(0).cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("guo..MyFragment", "onCreate");
    }

    @Override
    public void onResume() {
        Log.d("guo..MyFragment", "onResume");
        // Closes any wait dialog still open, such as the one shown before a confirmed rebind.
        dismissWaitDialog(getActivity());
        // Casts the host to MainActivity, so this fragment must be hosted by MainActivity or the
        // cast throws ClassCastException.
        if (((MainActivity) getActivity()).isShowBadge) {
            showRedDot(true);
        } else {
            showRedDot(false);
        }
        super.onResume();
    }


    /**
     * true shows the friend-row dot and stores the badge flag under the USER_NAME config. false
     * also hides the tab bar badge and clears MainActivity.isShowBadge. Nothing happens before
     * onCreateView has set layout.
     */
    public void showRedDot(boolean isShow) {
        if (layout != null) {
            if (isShow) {
                layout.findViewById(R.id.dot_friend_img).setVisibility(View.VISIBLE);
                SharedPreferencesMaganger.setBadge(getActivity(), getHelper().getConfig("USER_NAME"), true);
            } else {
                SharedPreferencesMaganger.setBadge(getActivity(), getHelper().getConfig("USER_NAME"), false);
                MainActivity activity = (MainActivity) getActivity();
                // Clears the badge at tab index 3 and the activity flag, so the next onResume
                // takes the false branch.
                activity.getTabbar().hideBadge(3);
                activity.isShowBadge = false;
                layout.findViewById(R.id.dot_friend_img).setVisibility(View.GONE);
                SharedPreferencesMaganger.setBadge(getActivity(), getHelper().getConfig("USER_NAME"), false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode is checked; resultCode and data are ignored.
        switch (requestCode) {
            case LOGOUT:
                break;
            case GUIDE:
                showGuide();
                break;
            default:
                break;
        }
    }

    public void showGuide() {

    }

    @Override
    public void wxBindResultCallback(String code) {
        // Forwards the WeChat auth code together with the current isAlreadyBindWx flag.
        bindWx(code, isAlreadyBindWx);
    }

    /**
     * Sends the auth code, the TOKEN config value, the fixed app name ubellplus and the checked
     * flag to the bind endpoint. code is copied into a final local so that the confirm dialog's
     * listener can resend the same code.
     */
    public void bindWx(String code, boolean isAlreadyBindWx) {
        final String bindCode = code;
        ActivityHelper helper = new ActivityHelper(getActivity());
        String token = helper.getConfig("TOKEN");
        WxBindBean bean = new WxBindBean();
        bean.setApp("ubellplus");
        bean.setCode(code);
        bean.setToken(token);
        bean.setChecked(isAlreadyBindWx);
        NewApiHttpClient.getInstance().bindWxAccount(getActivity(), bean, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only the response's code field decides the outcome. For example, 0 shows the
                // success text, 20009 or 20010 opens the confirm dialog, 10009 shows the server's
                // msg text, and any other value shows the generic failure text. A JSON error, such
                // as a missing code field, ends in the catch and shows nothing.
                Log.d("guo..", "bindWx response=" + response.toString());
                // Dismissed before parsing, so a wait dialog opened for a rebind closes whatever
                // the result.
                dismissWaitDialog(getActivity());
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.getInt("code");
                    switch (code) {
                        case 0:
                            ActivityHelper helper = new ActivityHelper(getActivity());
                            helper.showMessage(getString(R.string.my_account_wx_success));
                            break;
                        // Both codes are treated as already bound. OK opens a wait dialog and
                        // sends the bind again with the checked flag set.
                        case 20009://绑定过了
                        case 20010:
                            DialogUtil.getInstance().showComfirmDialog(getActivity(), null, getString(R.string.ok), getString(R.string.my_account_wx_already), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showWaitDialog(getActivity());
                                    // Resends the same auth code, with true marking that the user
                                    // confirmed.
                                    bindWx(bindCode, true);
                                }
                            });
                            break;
                        // 10009 shows the msg text returned by the server instead of a local
                        // string.
                        case 10009:
                            JSONObject j = new JSONObject(response.toString());
                            String msgTip = j.getString("msg");
                            ActivityHelper activityHelper = new ActivityHelper(getActivity());
                            activityHelper.showMessage(msgTip);
                            break;
                        default:
                            helper = new ActivityHelper(getActivity());
                            helper.showMessage(getString(R.string.my_account_wx_fail));
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
