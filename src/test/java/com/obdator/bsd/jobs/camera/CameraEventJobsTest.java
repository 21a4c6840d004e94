package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.obdator.bsd.AppTestSupport;
import com.ubia.p4p.StandInCameras;
import com.ubia.p4p.UBICAPIs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sylato.UBell.R;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;

/** Camera job 17, the camera's SD card from the full live view. */
@RunWith(RobolectricTestRunner.class)
public class CameraEventJobsTest {
    @After
    public void end() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Job 17 (format, io 896): a camera that reports an unformatted card has the live view ask, as its video
     * appears, whether to format it; yes formats the card on the camera and the camera's reply (io 897) ends the
     * wait with the success notice.
     */
    @Test
    public void unformattedCardIsFormattedFromTheLiveView() {
        String uid = "STANDINCAMSD00000017";
        CameraLiveJobsTest.cameraAdded(uid, "Hall", 1, 90, 4);
        StandInCameras.sdCard(uid, 3);
        MainActivity main = CameraScreens.startCameraApp();
        ListView list = main.findViewById(R.id.list_view);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1, 5000));
        list.performItemClick(null, 0, 0);
        LiveViewTemp live = AppTestSupport.reach(LiveViewTemp.class, 8000);
        assertNotNull(live);
        String ask = live.getString(R.string.tf_card_no_format);
        Dialog[] dialog = new Dialog[1];
        assertTrue("no format question", AppTestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppTestSupport.texts(d.getWindow().getDecorView()).contains(ask)
                    && (dialog[0] = d) != null;
        }, 15000));
        View yes = dialog[0].findViewById(R.id.comfirm_del_device_comfirm);
        assertEquals(live.getString(R.string.yes), ((android.widget.TextView) yes).getText().toString());
        yes.performClick();
        String done = live.getString(R.string.page10_tips_format_sdcard_success);
        assertTrue("no format notice", AppTestSupport.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, UBICAPIs.receivedIoCtrls(uid, 896).size());
        assertEquals(2, StandInCameras.sdCard(uid));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof android.app.ProgressDialog && !wait.isShowing());
    }
}
