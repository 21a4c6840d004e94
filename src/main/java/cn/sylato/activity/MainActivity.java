package cn.sylato.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.fragment.MyFragment;
import cn.sylato.fragment.PhotoFragment;
import cn.sylato.util.UbiaUtil;

import com.cysatec.fragment.LiveCloudListFragment;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.interfaceManager.DeviceShareCallBackInterface;
import com.cysatec.interfaceManager.DeviceShareCallbackInterface_Manager;
import com.jpeng.jptabbar.JPTabBar;

/**
 * Main screen of the camera part: a bottom tab bar switching the camera list, the cloud event
 * list, the local album and the "my" page. Tab 3 ("my") carries the badge for share and friend
 * events; MyFragment reads and clears isShowBadge.
 */
public class MainActivity extends BaseActivity implements DeviceShareCallBackInterface {
    private static final int TAB_MY = 3;

    public JPTabBar mTabBar;
    public boolean isShowBadge = false;

    private final Fragment[] fragments = new Fragment[4];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_tabs);
        mTabBar = (JPTabBar) findViewById(R.id.tabbar);
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            final int index = i;
            mTabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // After a re-creation the fragment manager brings back the pages it had; they are reused.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag(tagOf(i));
        }
        DeviceShareCallbackInterface_Manager.getInstance().setCallback(this);
        selectTab(0);
        // The app registers with the camera server (which issues its uuid) when the last registration has run out.
        if (UbiaUtil.checkBindTime(this)) {
            UbiaUtil.updateAppInfo(this);
        }
    }

    public JPTabBar getTabbar() {
        return mTabBar;
    }

    private static String tagOf(int index) {
        return "tab" + index;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                // The shared camera list; a second main screen still holding it gets its own.
                MainCameraFragment cameraFragment = MainCameraFragment.getInstance();
                return cameraFragment.isAdded() ? new MainCameraFragment() : cameraFragment;
            case 1:
                return new LiveCloudListFragment();
            case 2:
                // PhotoFragment needs arguments; without "lock_type" it shows the camera part's album.
                PhotoFragment photoFragment = new PhotoFragment();
                photoFragment.setArguments(new Bundle());
                return photoFragment;
            default:
                return new MyFragment();
        }
    }

    private void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.main_container, fragments[index], tagOf(index));
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            View tab = mTabBar.getChildAt(i);
            tab.setSelected(i == currentTab);
            if (tab instanceof ViewGroup && ((ViewGroup) tab).getChildAt(0) instanceof TextView) {
                ((TextView) ((ViewGroup) tab).getChildAt(0)).setTextColor(ContextCompat.getColor(this,
                        i == currentTab ? R.color.bg_main_top : R.color.textDark));
            }
        }
    }

    private void showMyBadge() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isShowBadge = true;
                mTabBar.showBadge(TAB_MY);
                if (fragments[TAB_MY] instanceof MyFragment) {
                    ((MyFragment) fragments[TAB_MY]).showRedDot(true);
                }
            }
        });
    }

    @Override
    public void OnDeviceShareCallback(Context context) {
        showMyBadge();
    }

    @Override
    public void OnDeviceFriendCallback() {
        showMyBadge();
    }

    @Override
    protected void onDestroy() {
        if (DeviceShareCallbackInterface_Manager.getInstance().getCallback() == this) {
            DeviceShareCallbackInterface_Manager.getInstance().setCallback(null);
        }
        // A page of a closed screen is not handed to the next one.
        if (MainCameraFragment.mainCameraFragment == fragments[0]) {
            MainCameraFragment.mainCameraFragment = null;
        }
        super.onDestroy();
    }
}
