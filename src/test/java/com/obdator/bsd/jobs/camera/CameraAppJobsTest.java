package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cysatec.database.LocalDB;
import com.obdator.bsd.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;
import cn.sylato.bean.LocalInfo;
import standin.StandInServer;

/** The standalone camera screens (cn.sylato) from their own launcher. */
@RunWith(RobolectricTestRunner.class)
public class CameraAppJobsTest {
    @org.junit.After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** Jobs 12 and 32: the empty camera list; adding the first camera makes a home from the phone's country. */
    @Test
    public void firstAddMakesAHomeFromThePhonesCountryAndOpensTheAddScreen() {
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        android.widget.ListView list = main.findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(new LocalDB(main).getLocalList().isEmpty());
        CameraScreens.tap(main, R.id.add_btn);
        Activity add = AppTestSupport.reach(cn.sylato.activity.adddevice.AddCameraMainActivity.class, 8000);
        assertNotNull(add);
        assertTrue(StandInServer.lastCameraRequest("query-zid").contains("9C"));
        List<LocalInfo> homes = new LocalDB(main).getLocalList();
        assertEquals(1, homes.size());
        assertEquals("9C", homes.get(0).getCountry_code()); // ISO 3166 numeric 156, as the app keeps it
        assertEquals("China", homes.get(0).getCountryName());
        assertEquals(1, homes.get(0).getZoneId());
    }
}
