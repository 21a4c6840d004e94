package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import cn.sylato.activity.adddevice.box.BoxSettings;
import cn.sylato.activity.adddevice.box.BoxWireReady;
import standin.StandInServer;

/** Job 26: base stations ("box") and their bells, from the camera part's launcher and its base-station button. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // one camera server for the class: the bell test's box is the only one then
public class CameraBoxJobsTest {
    @After
    public void end() {
        CameraScreens.deletedOnTheServer(UBICAPIs.LAN_BOX_UID);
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
        BoxListActivity boxes = boxListWithAHome();
        BoxMain how = boxMain(boxes);
        CameraScreens.tap(how, R.id.cable_btn);
        BoxCableReady ready = AppTestSupport.reach(BoxCableReady.class, 5000);
        assertNotNull(ready);

        CameraScreens.tap(ready, R.id.next_btn_1);
        // found: the only home is taken for it
        assertTrue(AppTestSupport.waitFor(() -> ready.areaTv.getText().length() > 0, 8000));
        addedAndListed(ready, how, boxes, uid, "Hall box");
        String password = StandInCameras.password(uid); // set by io 32
        assertTrue(password != null && !"admin".equals(password));
        Device saved = new DeviceDB(boxes).getLocalBoxDevice(uid);
        assertNotNull(saved);
        assertEquals("Hall box", saved.deviceInfo.nickName);
        assertEquals(password, saved.deviceInfo.viewPassword);
    }

    /** The box list with no box listed yet: a camera's state report (online) is not taken for a box's. */
    @Test
    public void aCameraReportBeforeAnyBoxIsListedLeavesTheBoxListUp() {
        BoxListActivity boxes = boxListWithAHome();
        com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager.getInstance()
                .DeviceStateCallbackToUiInterface("STANDINCAM0000000026", 3);
        assertFalse(boxes.isFinishing());
    }

    /**
     * The box list opens the first box: its bells come from the box's io 34 reply (35); a bell the app does not know
     * is shown by its UID as waiting, and its badge deletes it from the box (io 38). The free slot shows the QR code a
     * new bell scans to join the box.
     */
    @Test
    public void bellsOfABoxAreListedAndOneIsDeleted() {
        String box = "STANDINBOX0000000026";
        BoxListActivity boxes = boxListWith(box, "Garage box");
        String bell = StandInCameras.bells(box).keySet().iterator().next();
        ExpandableListView list = boxes.boxLv;
        // the bell and the free slot ("add") under the box
        assertTrue(AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2, 10000));
        int first = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        View[] child = new View[1];
        assertTrue(bell, AppTestSupport.waitFor(() -> AppTestSupport.texts(child[0] = CameraScreens.row(list, first)).contains(bell), 5000));
        CameraScreens.tap(child[0].findViewById(R.id.status_tv));
        Dialog confirm = DialogUtil.getInstance().dialog;
        assertTrue(confirm.isShowing());
        CameraScreens.tap(confirm.findViewById(R.id.comfirm_del_device_comfirm));
        assertTrue(AppTestSupport.waitFor(() -> StandInCameras.bells(box).isEmpty(), 5000));
        assertTrue(AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1, 5000));

        // the free slot: the box's QR code for a new bell, with the Wi-Fi of the box's io 130 reply (131)
        CameraScreens.tapRow(list, first);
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

    /**
     * Two boxes open: a bell list (io 35) of the one opened first that comes back after the user has opened the other
     * is listed under the box that sent it, and the other box keeps its own bells.
     */
    @Test
    public void boxListKeepsALateBellListWithTheBoxThatSentIt() {
        ExpandableListView list = twoBoxesOpen("STANDINBOX0000000030", "Barn box", "STANDINBOX0000000031", "Shed box");
        ExpandableListAdapter a = list.getExpandableListAdapter();
        byte[] reply = new byte[8 + 8 * 24];
        reply[4] = 1;
        System.arraycopy("STANDINBELL000000030".getBytes(), 0, reply, 8, 20);
        reply[8 + 22] = 1; // paired
        com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager.getInstance()
                .IOCtrlResultCallback(com.cysatec.manager.DeviceManagerment.getBoxDevice("STANDINBOX0000000030").advancedSettings.sid, 0, 35, reply, reply.length);
        assertTrue(AppTestSupport.waitFor(() -> "STANDINBELL000000030".equals(((cn.sylato.bean.BoxBell) a.getChild(groupNamed(list, "Barn box"), 0)).bellUid), 5000));
        assertEquals("STANDINBELL000000001", ((cn.sylato.bean.BoxBell) a.getChild(groupNamed(list, "Shed box"), 0)).bellUid);
    }

    /** Two boxes open: the badge of a bell under the box opened first deletes the bell from that box, not from the other. */
    @Test
    public void boxTipDeletesTheBellFromItsOwnBox() {
        ExpandableListView list = twoBoxesOpen("STANDINBOX0000000032", "Mill box", "STANDINBOX0000000033", "Dock box");
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupNamed(list, "Mill box"), 0));
        CameraScreens.tap(CameraScreens.row(list, row).findViewById(R.id.status_tv));
        CameraScreens.tap(DialogUtil.getInstance().dialog.findViewById(R.id.comfirm_del_device_comfirm));
        assertTrue(AppTestSupport.waitFor(() -> StandInCameras.bells("STANDINBOX0000000032").isEmpty(), 5000));
        assertEquals(1, StandInCameras.bells("STANDINBOX0000000033").size());
    }

    /**
     * The box list's add button, the Wi-Fi way: the repeater search finds the box, which lists the networks it sees
     * (io 44); the chosen one and its key go to the box (io 128), the phone is asked to join it too, and once the
     * phone is on it the box is searched for there again and named in the only home; added, it is bound on the
     * camera server, set up (io 32) and listed.
     */
    @Test
    public void newBaseStationJoinsTheChosenWifiAndIsFoundThere() {
        String uid = UBICAPIs.LAN_BOX_UID;
        StandInCameras.factoryReset(uid); // a box set up before (the cable test's) is reset for a new setup
        BoxListActivity boxes = boxListWithAHome();
        BoxMain how = boxMain(boxes);
        CameraScreens.tap(how, R.id.wifi_btn);
        BoxWireReady ready = AppTestSupport.reach(BoxWireReady.class, 5000);
        assertNotNull(ready);

        CameraScreens.tap(ready, R.id.next_btn_1);
        android.widget.ListAdapter networks = ready.wifiLv.getAdapter();
        assertTrue(AppTestSupport.waitFor(() -> {
            CameraScreens.pass(100); // the box is connected a second after it is found
            return networks.getCount() == 2;
        }, 10000));
        int garden = ((cn.sylato.bean.WifiInfo) networks.getItem(0)).ssid.equals("StandInGarden") ? 0 : 1;
        assertEquals("StandInGarden", ((cn.sylato.bean.WifiInfo) networks.getItem(garden)).ssid);
        CameraScreens.tapRow(ready.wifiLv, garden);
        ready.edtKEY.setText("garden-key");
        CameraScreens.tap(ready, R.id.next_btn_3b);
        assertTrue(AppTestSupport.waitFor(() -> "StandInGarden".equals(StandInCameras.wifi(uid)[0]), 5000));
        assertEquals("garden-key", StandInCameras.wifi(uid)[1]);
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) ready.getSystemService(android.content.Context.WIFI_SERVICE);
        assertTrue(AppTestSupport.waitFor(() -> wifi.getConfiguredNetworks().stream()
                .anyMatch(c -> "\"StandInGarden\"".equals(c.SSID) && "\"garden-key\"".equals(c.preSharedKey)), 5000));

        // the phone is on the chosen network: 15 s later the box is searched for there, connected and named
        int asked = UBICAPIs.receivedIoCtrls(uid, 44).size();
        AppTestSupport.phoneOnWifi("StandInGarden");
        ready.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        String named = ready.getString(R.string.add_repeat_tip_15, "StandInGarden");
        assertTrue(AppTestSupport.waitFor(() -> {
            CameraScreens.pass(500);
            return named.equals(ready.deviceInfoTipTv.getText().toString()) && ready.areaTv.getText().length() > 0;
        }, 15000));
        assertEquals(asked, UBICAPIs.receivedIoCtrls(uid, 44).size()); // not asked for networks again
        addedAndListed(ready, how, boxes, uid, "Garden box");
        String password = StandInCameras.password(uid); // set by io 32
        assertTrue(password, password != null && !password.equals(uid.substring(12)) && !"admin".equals(password));
        assertEquals(password, new DeviceDB(boxes).getLocalBoxDevice(uid).deviceInfo.viewPassword);
    }

    /** A box's settings (the gear of its row in the box list): a new name is saved on the camera server (device edit) and shown. */
    @Test
    public void boxIsRenamedInItsSettings() {
        String box = "STANDINBOX0000000027";
        BoxListActivity boxes = boxListWith(box, "Porch box");
        ExpandableListView list = boxes.boxLv;
        BoxSettings settings = settingsOf(list, "Porch box");
        assertEquals("Porch box", settings.settingNameTv.getText().toString());

        CameraScreens.tap(settings, R.id.name_rl);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        firstEdit(dialog.getWindow().getDecorView()).setText("Shed box");
        CameraScreens.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.waitFor(() -> "Shed box".equals(settings.settingNameTv.getText().toString()), 8000));
        String server = StandInServer.cameraDevice(box);
        assertTrue(server, server.contains("\"name\":\"Shed box\""));
        assertEquals("Shed box", new DeviceDB(settings).getLocalBoxDevice(box).deviceInfo.nickName);
    }

    /**
     * A box's settings check its model's firmware on the camera server (device/firmware); the offered update goes to
     * the box (io 4631), and once its download is done and the box is back the new version is shown.
     */
    @Test
    public void boxFirmwareIsUpdatedFromItsSettings() {
        String box = "STANDINBOX0000000029";
        StandInServer.publishCameraFirmware(8, "8.2.3.17"); // the stand-in boxes are model 8 with firmware 2.3.16
        BoxListActivity boxes = boxListWith(box, "Cellar box");
        ExpandableListView list = boxes.boxLv;
        BoxSettings settings = settingsOf(list, "Cellar box");
        Device device = com.cysatec.manager.DeviceManagerment.getBoxDevice(box);
        assertTrue(AppTestSupport.waitFor(() -> "8.2.3.17".equals(device.deviceInfo.lastVersion)
                && settings.settingVersionTv.getText().length() > 0, 10000));
        String before = settings.settingVersionTv.getText().toString();

        CameraScreens.tap(settings, R.id.setting_check_version_rl);
        android.app.AlertDialog offer = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        CameraScreens.tap(offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.waitFor(() -> UBICAPIs.receivedIoCtrls(box, 4631).size() == 1, 5000));
        assertEquals((8 << 24) | (2 << 16) | (3 << 8) | 17,
                com.ubia.IOTC.Packet.byteArrayToInt_Little(UBICAPIs.receivedIoCtrls(box, 4631).get(0), 0));
        // the download is done: 40 s later the box is connected again and its new version compared
        String done = settings.getString(R.string.firmware_update_success);
        assertTrue(AppTestSupport.waitFor(() -> {
            CameraScreens.pass(1000);
            return done.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }, 30000));
        String after = settings.settingVersionTv.getText().toString();
        assertTrue(before + " -> " + after, !before.equals(after) && after.contains("17"));
    }

    /** The delete badge of a box's row: the box is deleted on the camera server (LITE device/delete), and the list reloaded without it. */
    @Test
    public void boxIsDeletedFromTheServerAndTheList() {
        String box = "STANDINBOX0000000028";
        BoxListActivity boxes = boxListWith(box, "Attic box");
        ExpandableListView list = boxes.boxLv;
        assertNotNull(new DeviceDB(boxes).getLocalBoxDevice(box));
        View row = group(list, "Attic box");
        CameraScreens.tap(row.findViewById(R.id.delete_btn));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CameraScreens.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.cameraDevice(box) == null, 8000));
        assertTrue(AppTestSupport.waitFor(() -> groupNamed(list, "Attic box") < 0, 8000));
        assertNull(new DeviceDB(boxes).getLocalBoxDevice(box));
    }

    /**
     * An add screen's name step: named and added, its done tip closed and the screen finished; back on the box list
     * through the add screens' results, the box is bound on the camera server as a base station (type 1) with its
     * name, and listed by it.
     */
    private static void addedAndListed(android.app.Activity ready, BoxMain how, BoxListActivity boxes, String uid, String name) {
        ((TextView) ready.findViewById(R.id.name_et)).setText(name);
        CameraScreens.tap(ready, R.id.next_btn_3);
        String done = ready.getString(R.string.add_repeat_tip_27);
        assertTrue(AppTestSupport.waitFor(() -> {
            Dialog d = DialogUtil.getInstance().dialog;
            return d != null && d.isShowing() && done.equals(((TextView) d.findViewById(R.id.text_title)).getText().toString());
        }, 10000));
        CameraScreens.tap(DialogUtil.getInstance().dialog.findViewById(R.id.cancel_btn));
        CameraScreens.tap(ready, R.id.finish_btn);
        assertTrue(ready.isFinishing());
        Shadows.shadowOf(how).receiveResult(ready.getIntent(),
                Shadows.shadowOf(ready).getResultCode(), null);
        assertTrue(how.isFinishing());
        Shadows.shadowOf(boxes).receiveResult(how.getIntent(),
                Shadows.shadowOf(how).getResultCode(), null);
        String server = StandInServer.cameraDevice(uid);
        assertNotNull(server);
        assertTrue(server, server.contains("\"type\":1") && server.contains("\"name\":\"" + name + "\""));
        ExpandableListView list = boxes.boxLv;
        assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && groupNamed(list, name) >= 0, 8000));
    }

    /** The first text field under a view, or null. */
    private static android.widget.EditText firstEdit(View v) {
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = firstEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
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

    /** The row of the box with this name as the list lays it out on screen (once the list's layout shows the name there). */
    private static View group(ExpandableListView list, String name) {
        View[] row = new View[1];
        assertTrue(name, AppTestSupport.waitFor(() -> AppTestSupport.texts(row[0] = CameraScreens.row(list,
                list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupNamed(list, name))))).contains(name), 10000));
        return row[0];
    }

    /** The box list, after the camera list's add button has made the first home (a box goes into a home). */
    private static BoxListActivity boxListWithAHome() {
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main, R.id.add_btn);
        AppTestSupport.reach(AddCameraMainActivity.class, 20000).finish(); // after a country look-up and the home's zone on the server
        CameraScreens.tap(main, R.id.right_ico);
        BoxListActivity boxes = AppTestSupport.reach(BoxListActivity.class, 8000);
        assertNotNull(boxes);
        return boxes;
    }

    /** The box list's add: the screen that asks how the new box is connected. */
    private static BoxMain boxMain(BoxListActivity boxes) {
        CameraScreens.tap(boxes, R.id.right2_tv);
        BoxMain how = AppTestSupport.reach(BoxMain.class, 5000);
        assertNotNull(how);
        return how;
    }

    /** A box of this phone's account on the camera server, and the box list (the camera list's title bar) once it shows the box. */
    private static BoxListActivity boxListWith(String box, String name) {
        AppTestSupport.startServers();
        StandInServer.addBox(box, CameraScreens.registeredPhone(), name);
        MainActivity main = CameraScreens.startCameraApp();
        assertNotNull(main);
        CameraScreens.tap(main, R.id.right_ico);
        BoxListActivity boxes = AppTestSupport.reach(BoxListActivity.class, 8000);
        assertNotNull(boxes);
        assertTrue(AppTestSupport.waitFor(() -> groupNamed(boxes.boxLv, name) >= 0, 10000));
        return boxes;
    }

    /** Two boxes of this phone in the box list, each opened by a tap on its row unless the list opened it, the other last; the list, once both show their bell. */
    private static ExpandableListView twoBoxesOpen(String box, String name, String other, String otherName) {
        StandInServer.addBox(other, CameraScreens.registeredPhone(), otherName);
        ExpandableListView list = boxListWith(box, name).boxLv;
        for (String n : new String[] {name, otherName}) {
            if (!list.isGroupExpanded(groupNamed(list, n))) {
                CameraScreens.tap(group(list, n).findViewById(R.id.root_layout));
            }
            assertTrue(n, AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(groupNamed(list, n)) == 2, 10000));
        }
        return list;
    }

    /** The settings of the box listed under this name (the gear of its row). */
    private static BoxSettings settingsOf(ExpandableListView list, String name) {
        View row = group(list, name);
        CameraScreens.tap(row.findViewById(R.id.setting_btn));
        BoxSettings settings = AppTestSupport.reach(BoxSettings.class, 5000);
        assertNotNull(settings);
        return settings;
    }
}
