package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.frags.view.main.MsgFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import cn.sylato.UBell.R;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import standin.StandInServer;
import standin.devices.StandInLock;

/** Camera jobs 18 and 11: cloud clips under the live view, and a message clip played from the lock app. */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudJobsTest {
    @After
    public void end() {
        // JUnit runs @After methods whether the test passed or failed, so closeAll follows every
        // test here.
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** The row of the cloud list under the live view that shows a clip, as laid out in the list; null if none. */
    static View cloudRow(LiveViewTemp live) {
        ListView list = live.findViewById(R.id.video_list);
        // The adapter count and the child count must both be exactly 1. An adapter that has data
        // but is not yet laid out has no children, so it also yields null, and pollers keep
        // waiting.
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() != 1 || list.getChildCount() != 1) {
            return null;
        }
        return list.getChildAt(0);
    }

    /**
     * Job 18: with cloud service the live view lists the camera's cloud clip (LITE device/cloud); a tap downloads it
     * from the bucket its list item names and plays it in the live view; deleting it removes it on the backend
     * (device/delete-cloud) and from the list.
     */
    @Test
    public void cloudClipIsListedDownloadedPlayedAndDeleted() throws Exception {
        String uid = "STANDINCAMCLOUD00001";
        CameraLiveJobsTest.cameraAdded(uid, "Hall", 1, 90, 4);
        // Without this grant the live view shows the cloud offer instead of a clip list.
        StandInServer.grantCameraService(uid, "Ucloud", 30);
        byte[] mp4 = new byte[4096];
        // The bytes are patterned rather than left zero, so the byte-for-byte check after download
        // catches truncated or shuffled content. For example, i = 37 gives 259, which is stored as
        // byte 3.
        for (int i = 0; i < mp4.length; i++) {
            mp4[i] = (byte) (i * 7);
        }
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        // The thumbnail is a real 8 x 8 JPEG, so the app can decode it.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, jpg);
        // The returned id is kept to check later that the backend dropped this clip.
        long id = StandInServer.addCloudEvent(uid, jpg.toByteArray(), mp4, 12);
        MainActivity main = CameraScreens.startCameraApp();
        LiveViewTemp live = CameraLiveJobsTest.openLive(main, uid, "Hall");
        CameraScreens.pass(1100); // the cloud list comes up under the video after a second
        // The failure message is the last device/cloud request, or "null" if none was made.
        assertTrue(String.valueOf(StandInServer.lastCameraRequest("device/cloud")),
                AppTestSupport.waitFor(() -> cloudRow(live) != null, 10000));
        assertTrue(StandInServer.lastCameraRequest("device/cloud").contains(uid));
        // play it: the clip is fetched into Download/UBellPlus and starts in the live view's player
        SurfaceView monitor = live.findViewById(R.id.play_monitor);
        // The player view must still be hidden before the tap.
        assertTrue(!monitor.isShown()); // hidden until a clip is handed over, so its surface starts that clip
        View row = cloudRow(live);
        CameraScreens.tap(row);
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Download/UBellPlus");
        // A lambda can only capture effectively final locals, so the poll stores the found file in
        // this one-slot array.
        File[] saved = new File[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            File[] fs = dir.listFiles((d, n) -> n.endsWith(".mp4.txt"));
            // Polling on the full 4096-byte length waits for the download to finish, not just for
            // the file to appear.
            return fs != null && fs.length == 1 && (saved[0] = fs[0]).length() == mp4.length;
        }, 10000));
        assertArrayEquals(mp4, Files.readAllBytes(saved[0].toPath()));
        assertTrue(AppTestSupport.waitFor(() -> monitor.getVisibility() == View.VISIBLE, 8000));
        android.graphics.Rect shown = new android.graphics.Rect(); // in sight where the row was touched, with no scroll back up
        // getGlobalVisibleRect returns true with a nonzero height only if part of the player is on
        // screen without scrolling.
        assertTrue(AppTestSupport.waitFor(() -> monitor.isShown() && monitor.getGlobalVisibleRect(shown) && shown.height() > 0, 2000));
        SurfaceHolder holder = monitor.getHolder();
        // Robolectric's fake surface holder never creates a surface by itself. The test calls
        // surfaceCreated on every registered callback, which is what lets the player start.
        for (SurfaceHolder.Callback c : Shadows.shadowOf(monitor).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder); // the system gives the shown player view its surface
        }
        // The player has started once its last started path equals the saved file.
        assertTrue(AppTestSupport.waitFor(() -> saved[0].getAbsolutePath().equals(com.hisilicon.camplayer.HiCamPlayer.lastStarted), 8000));
        // delete it
        View[] rowNow = new View[1];
        // The row is looked up again rather than reusing the one tapped for playback. The failure
        // message gives the row count.
        assertTrue("cloud list rows: " + ((ListView) live.findViewById(R.id.video_list)).getAdapter().getCount(),
                AppTestSupport.waitFor(() -> (rowNow[0] = cloudRow(live)) != null, 8000));
        CameraScreens.tap(rowNow[0].findViewById(R.id.btnDelete));
        // The confirm dialog is the latest dialog shown after tapping the row's delete button.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        CameraScreens.tap(confirm.findViewById(R.id.comfirm_del_device_comfirm));
        // The backend no longer holding the id shows the delete request went through.
        assertTrue(AppTestSupport.waitFor(() -> !StandInServer.hasCloudEvent(id), 8000));
        assertTrue(AppTestSupport.waitFor(() -> {
            ListView list = live.findViewById(R.id.video_list);
            return list.getAdapter().getCount() == 0;
        }, 8000));
    }

    /**
     * Job 18 on the camera app's cloud tab: Select, two clips, Delete removes both on the backend (device/delete-cloud
     * with both ids) and the tab leaves edit mode (Select again, the select-all/delete/download controls hidden).
     */
    @Test
    public void cloudTabDeletesTheSelectedClipsAndLeavesEditMode() throws Exception {
        String uid = "STANDINCAMCLOUD00002";
        CameraLiveJobsTest.cameraAdded(uid, "Yard", 1, 90, 4);
        StandInServer.grantCameraService(uid, "Ucloud", 30);
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, jpg);
        // Only the two ids matter here, so the clip bodies are 16 zero bytes.
        long first = StandInServer.addCloudEvent(uid, jpg.toByteArray(), new byte[16], 10);
        long second = StandInServer.addCloudEvent(uid, jpg.toByteArray(), new byte[16], 11);
        MainActivity main = CameraScreens.startCameraApp();
        // Tab bar child 1 is the cloud tab; its fragment is tagged "tab1".
        CameraScreens.tap(main.getTabbar().getChildAt(1));
        View[] tab = new View[1];
        assertTrue(String.valueOf(StandInServer.lastCameraRequest("device/cloud")), AppTestSupport.waitFor(() -> {
            androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab1");
            ListView list = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.video_list);
            // The assignment runs last and is always true, so it saves the tab view only once the
            // list holds both clips.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2 && (tab[0] = f.getView()) != null;
        }, 10000));
        ListView list = tab[0].findViewById(R.id.video_list);
        android.widget.TextView select = tab[0].findViewById(R.id.left_tv);
        // The left label switches between Select and Cancel as edit mode toggles.
        assertEquals("Select", select.getText().toString());
        assertTrue(!tab[0].findViewById(R.id.delete_tv).isShown());
        CameraScreens.tap(select);
        assertEquals("Cancel", select.getText().toString());
        // In edit mode, tapping rows 0 and 1 selects both clips.
        CameraScreens.tapRow(list, 0);
        CameraScreens.tapRow(list, 1);
        CameraScreens.tap(tab[0].findViewById(R.id.delete_tv));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        CameraScreens.tap(confirm.findViewById(R.id.comfirm_del_device_comfirm));
        assertTrue(AppTestSupport.waitFor(() -> !StandInServer.hasCloudEvent(first) && !StandInServer.hasCloudEvent(second), 8000));
        String deleted = StandInServer.lastCameraRequest("device/delete-cloud");
        java.util.Set<Long> ids = new java.util.HashSet<>();
        // The delete request's JSON "id" array goes into a set, so the check ignores order.
        com.google.gson.JsonParser.parseString(deleted).getAsJsonObject().getAsJsonArray("id").forEach(e -> ids.add(e.getAsLong()));
        assertEquals(deleted, new java.util.HashSet<>(java.util.Arrays.asList(first, second)), ids);
        assertEquals("Select", select.getText().toString());
        // Leaving edit mode must hide all three edit controls.
        for (int id : new int[]{R.id.select_all_tv, R.id.delete_tv, R.id.download_tv}) {
            assertTrue(!tab[0].findViewById(id).isShown());
        }
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 0, 8000));
    }

    /** Job 18 on the camera app's cloud tab: its title lists the cameras, and the one picked there has its clips asked for (LITE device/cloud). */
    @Test
    public void cloudTabListsTheClipsOfTheCameraPickedInItsTitle() {
        String[] uids = {"STANDINCAMCLOUD00003", "STANDINCAMCLOUD00004"};
        String[] names = {"Yard", "Porch"};
        for (int i = 0; i < 2; i++) {
            CameraLiveJobsTest.cameraAdded(uids[i], names[i], 1, 90, 4);
            StandInServer.grantCameraService(uids[i], "Ucloud", 30);
        }
        MainActivity main = CameraScreens.startCameraApp();
        CameraScreens.tap(main.getTabbar().getChildAt(1));
        View[] tab = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab1");
            return f != null && (tab[0] = f.getView()) != null && StandInServer.lastCameraRequest("device/cloud") != null;
        }, 10000));
        android.widget.TextView title = tab[0].findViewById(R.id.title);
        // The test does not fix which camera the title starts on, so it picks the other one. If
        // the title reads "Yard", other is 1, which is "Porch".
        int other = names[0].equals(title.getText().toString()) ? 1 : 0;
        CameraScreens.tap(title);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        ListView cameras = picker.findViewById(R.id.device_sel_lv);
        assertEquals(2, cameras.getAdapter().getCount());
        // The picker's row order is not assumed either; the row holding the wanted name is chosen.
        int row = AppTestSupport.texts(CameraScreens.row(cameras, 0)).contains(names[other]) ? 0 : 1;
        CameraScreens.tapRow(cameras, row);
        assertTrue(!picker.isShowing());
        assertEquals(names[other], title.getText().toString());
        // Switching cameras must trigger a new device/cloud request naming the picked camera.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastCameraRequest("device/cloud").contains(uids[other]), 8000));
    }

    /**
     * This returns the first attached MsgFragment whose TYPE argument equals type, or null while
     * none is attached yet, so callers poll it.
     */
    private static MsgFragment tab(MessageActivity messages, int type) {
        for (androidx.fragment.app.Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment && f.getArguments().getInt(MsgFragment.TYPE) == type) {
                return (MsgFragment) f;
            }
        }
        return null;
    }

    /**
     * Job 11: a doorbell message of a video lock that carries a clip opens the message clip player from its picture in
     * the message list; the player gets the clip address from the lock backend and plays it when started.
     */
    @Test
    public void aDoorbellMessageClipPlaysInTheMessagePlayer() {
        AppTestSupport.startServers();
        // The user is stored with the MD5 of the password used to log in below.
        StandInServer.addUser("13855551101", com.ralnolor.common.utils.MD5Util.md5("pass1234"));
        long[] ids = StandInServer.addLock("13855551101", "AA:BB:CC:11:00:01", "010E");
        StandInLock.register("AA:BB:CC:11:00:01", true).setKind("010E").addUser(ids[1], 1);
        // These eight bytes have the shape of an MP4 ftyp box header. The returned address is the
        // path the player must end up with.
        String clip = StandInServer.putFile("files/msg/ring-0001.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Message type 4 is the type that tab(messages, 4) looks for.
        StandInServer.addMessage(ids[0], 4, "Someone rang the bell", clip);
        android.app.Activity main = AppTestSupport.loginToMain("13855551101", "pass1234");
        // Login and the device list can be slow, so this waits up to 30 s for the lock to appear.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(main.getWindow().getDecorView()).contains("Wi-Fi lock"), 30000));
        CameraScreens.tap(main, com.obdator.bsd.R.id.iv_message);
        MessageActivity messages = AppTestSupport.reach(MessageActivity.class, 10000);
        assertNotNull(messages);
        ((androidx.viewpager.widget.ViewPager) messages.findViewById(com.obdator.bsd.R.id.vp_message)).setCurrentItem(1, false); // swiped over to the tab
        View[] photo = new View[1];
        // Each pass needs the fragment, its recycler view, the bound message text and finally the
        // clip's picture.
        assertTrue(AppTestSupport.waitFor(() -> {
            MsgFragment f = tab(messages, 4);
            androidx.recyclerview.widget.RecyclerView rv = f == null || f.getView() == null ? null
                    : f.getView().findViewById(com.obdator.bsd.R.id.rv_message_list);
            if (rv == null) {
                return false;
            }
            if (!AppTestSupport.texts(rv).stream().anyMatch(t -> t.contains("Someone rang"))) {
                return false;
            }
            photo[0] = rv.findViewById(com.obdator.bsd.R.id.iv_video_photo);
            return photo[0] != null;
        }, 15000));
        CameraScreens.tap(photo[0]);
        cn.sylato.activity.VideoMsgActivity player = AppTestSupport.reach(cn.sylato.activity.VideoMsgActivity.class, 8000);
        assertNotNull(player);
        ViewGroup box = player.findViewById(R.id.video_player);
        VideoView video = null;
        View start = null;
        // The player box holds the VideoView and a clickable start control. Any clickable child
        // that is not the video counts, and the last one found wins.
        for (int i = 0; i < box.getChildCount(); i++) {
            View c = box.getChildAt(i);
            if (c instanceof VideoView) {
                video = (VideoView) c;
            } else if (c.hasOnClickListeners()) {
                start = c;
            }
        }
        assertNotNull(video);
        assertNotNull(start);
        CameraScreens.tap(start);
        // Robolectric's VideoView shadow records the path it was given, which must be the clip
        // address from the backend.
        assertEquals(clip, Shadows.shadowOf(video).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, Shadows.shadowOf(video).getCurrentVideoState());
    }
}
