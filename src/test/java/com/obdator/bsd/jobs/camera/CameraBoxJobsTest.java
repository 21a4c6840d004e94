package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.widget.DialogUtil;
import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.base.TestBaseApplication;
import com.ubia.p4p.StandInCameras;
import com.ubia.p4p.UBICAPIs;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.sylato.UBell.R;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.adddevice.AddCameraMainActivity;
import cn.sylato.activity.adddevice.box.BoxCableReady;
import cn.sylato.activity.adddevice.box.BoxListActivity;
import cn.sylato.activity.adddevice.box.BoxMain;
import cn.sylato.activity.adddevice.box.BoxQrCodeAddActivity;
import standin.StandInServer;

/** Job 26: base stations ("box") and their bells, from the camera part's launcher and its base-station button. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // one camera server for the class: the bell test's box is the only one then
public class CameraBoxJobsTest {
    @After
    public void end() {
        TestBaseApplication.closeAll();
    }

    /**
     * The box list's add button, the cable way: the repeater search finds the box on the LAN, it is named, bound on
     * the camera server (LITE device/add), set up with a new password (io 32) and kept in the box table; back on the
     * box list it is listed by its name from the server (a base station, type 1).
     */
    @Test
    public void newBaseStationIsAddedByCableAndListed() {
        String uid = UBICAPIs.LAN_BOX_UID;
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        // the camera list's add button makes the first home (the box goes into a home)
        CameraScreens.tap(main, R.id.add_btn);
        AppTestSupport.reach(AddCameraMainActivity.class, 8000).finish();
        CameraScreens.tap(main, R.id.right_ico);
        BoxListActivity boxes = AppTestSupport.reach(BoxListActivity.class, 8000);
        assertNotNull(boxes);
        CameraScreens.tap(boxes, R.id.right2_tv);
        BoxMain how = AppTestSupport.reach(BoxMain.class, 5000);
        assertNotNull(how);
        CameraScreens.tap(how, R.id.cable_btn);
        BoxCableReady ready = AppTestSupport.reach(BoxCableReady.class, 5000);
        assertNotNull(ready);

        CameraScreens.tap(ready, R.id.next_btn_1);
        // found: the only home is taken for it
        assertTrue(AppTestSupport.waitFor(() -> ready.areaTv.getText().length() > 0, 8000));
        ready.nameEt.setText("Hall box");
        CameraScreens.tap(ready, R.id.next_btn_3);
        String done = ready.getString(R.string.add_repeat_tip_27);
        assertTrue(AppTestSupport.waitFor(() -> {
            Dialog d = DialogUtil.getInstance().dialog;
            return d != null && d.isShowing() && done.equals(((TextView) d.findViewById(R.id.text_title)).getText().toString());
        }, 10000));
        DialogUtil.getInstance().dialog.findViewById(R.id.cancel_btn).performClick();
        CameraScreens.tap(ready, R.id.finish_btn);
        assertTrue(ready.isFinishing());
        Shadows.shadowOf(how).receiveResult(ready.getIntent(),
                Shadows.shadowOf(ready).getResultCode(), null);
        assertTrue(how.isFinishing());
        Shadows.shadowOf(boxes).receiveResult(how.getIntent(),
                Shadows.shadowOf(how).getResultCode(), null);

        String server = StandInServer.cameraDevice(uid);
        assertNotNull(server);
        assertTrue(server, server.contains("\"type\":1") && server.contains("\"name\":\"Hall box\""));
        String password = StandInCameras.password(uid); // set by io 32
        assertTrue(password != null && !"admin".equals(password));
        ExpandableListView list = boxes.boxLv;
        assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && groupNamed(list, "Hall box") >= 0, 8000));
        Device saved = new DeviceDB(boxes).getLocalBoxDevice(uid);
        assertNotNull(saved);
        assertEquals("Hall box", saved.deviceInfo.nickName);
        assertEquals(password, saved.deviceInfo.viewPassword);
    }

    /**
     * The box list opens the first box: its bells come from the box's io 34 reply (35); a bell the app does not know
     * is shown by its UID as waiting, and its badge deletes it from the box (io 38). The free slot shows the QR code a
     * new bell scans to join the box.
     */
    @Test
    public void bellsOfABoxAreListedAndOneIsDeleted() {
        AppTestSupport.startServers();
        String box = "STANDINBOX0000000026";
        String owner = String.valueOf(cn.sylato.util.SharedPreferencesMaganger.getUUID(RuntimeEnvironment.getApplication()));
        StandInServer.addBox(box, owner, "Garage box");
        String bell = StandInCameras.bells(box).keySet().iterator().next();
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main, R.id.right_ico);
        BoxListActivity boxes = AppTestSupport.reach(BoxListActivity.class, 8000);
        assertNotNull(boxes);
        ExpandableListView list = boxes.boxLv;
        // the bell and the free slot ("add") under the box
        assertTrue(AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2, 10000));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View child = adapter.getChildView(0, 0, false, null, list);
        assertTrue(AppTestSupport.texts(child).toString(), AppTestSupport.texts(child).contains(bell));
        CameraScreens.tap(child.findViewById(R.id.status_tv));
        Dialog confirm = DialogUtil.getInstance().dialog;
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.comfirm_del_device_comfirm).performClick();
        assertTrue(AppTestSupport.waitFor(() -> StandInCameras.bells(box).isEmpty(), 5000));
        assertTrue(AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1, 5000));

        // the free slot: the box's QR code for a new bell, with the Wi-Fi of the box's io 130 reply (131)
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        BoxQrCodeAddActivity qr = AppTestSupport.reach(BoxQrCodeAddActivity.class, 5000);
        assertNotNull(qr);
        String[] wifi = StandInCameras.wifi(box);
        String expected = ";" + wifi[0] + (char) ('0' + wifi[1].length()) + wifi[1] + (char) ('0' + box.length()) + box;
        assertTrue(AppTestSupport.waitFor(() -> expected.equals(qrText(qr.qr_code_iv)), 5000));
        int asked = UBICAPIs.receivedIoCtrls(box, 34).size();
        CameraScreens.tap(qr, R.id.finish_btn);
        assertTrue(qr.isFinishing());
        Shadows.shadowOf(boxes).receiveResult(qr.getIntent(), Shadows.shadowOf(qr).getResultCode(), null);
        // back on the list the box is asked for its bells again
        assertTrue(AppTestSupport.waitFor(() -> UBICAPIs.receivedIoCtrls(box, 34).size() > asked, 5000));
    }

    /** The text of the QR code an image view shows, or null. */
    private static String qrText(android.widget.ImageView v) {
        if (!(v.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return null;
        }
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px))))
                    .getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** The list row of the box with this name, or -1. */
    private static int groupNamed(ExpandableListView list, String name) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int i = 0; i < a.getGroupCount(); i++) {
            if (AppTestSupport.texts(a.getGroupView(i, false, null, list)).contains(name)) {
                return i;
            }
        }
        return -1;
    }
}
