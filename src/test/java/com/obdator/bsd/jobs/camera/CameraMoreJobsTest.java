package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.obdator.bsd.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.adddevice.box.BoxListActivity;
import standin.StandInServer;

/** More of the camera part's jobs (base station), from its launcher through the camera list. */
@RunWith(RobolectricTestRunner.class)
public class CameraMoreJobsTest {
    @org.junit.After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Job 26: the camera list's base-station button lists the account's base stations from the camera server (NEW
     * user/device_list, type 1) by name, keeps them in the app's box table; a plain camera is not among them.
     */
    @Test
    public void baseStationsOfTheAccountAreListedByName() {
        AppTestSupport.startServers();
        String owner = String.valueOf(cn.sylato.util.SharedPreferencesMaganger.getUUID(RuntimeEnvironment.getApplication()));
        StandInServer.addBox("STANDINBOX0000000026", owner, "Hall box");
        StandInServer.addCamera("STANDINCAM0000000026", owner, "Porch", 1, 100, 4);
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main, R.id.right_ico);
        BoxListActivity boxes = AppTestSupport.reach(BoxListActivity.class, 8000);
        assertNotNull(boxes);
        ExpandableListView list = boxes.findViewById(R.id.box_lv);
        assertTrue(AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1, 8000));
        android.view.View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertTrue(AppTestSupport.texts(row).toString(), AppTestSupport.texts(row).contains("Hall box"));
        assertTrue(StandInServer.lastCameraRequest("user/device_list").contains("\"type\":1"));
    }
}
