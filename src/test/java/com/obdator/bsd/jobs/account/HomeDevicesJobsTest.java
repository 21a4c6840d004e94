/*
 * Seeds the server with users, a 010E lock, gateways, invitations and messages, then checks how
 * the home screen, device list, menu drawers and message tabs show them and where taps lead.
 * seedLock and StandInServer calls must run before loginToMain so the first home load sees the
 * data. Helpers find home cards, the drawer fragment tagged RIGHT and message tabs by TYPE. Lists
 * are swiped or laid out by hand so that RecyclerView binds rows off-screen under Robolectric.
 * Each test uses its own phone number and MAC so seeded data does not overlap.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.DeviceActivity;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ChoiceAddDeiceActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.GateWayControlActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.activity.view.mine.MessagePhotoActivity;
import com.obdator.bsd.mvp.frags.view.main.MoreDeviceFragment;
import com.obdator.bsd.mvp.frags.view.main.MoreFragment;
import com.obdator.bsd.mvp.frags.view.main.MoreMessageFragment;
import com.obdator.bsd.mvp.frags.view.main.MsgFragment;
import com.obdator.bsd.utils.SaveUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.devices.StandInLock;

/** Jobs 26, 27, 29, 30: the home screen's devices, invitations, the device list and the message tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeDevicesJobsTest {
    private static final String LOCK = "Wi-Fi lock"; // the name a bound 010E lock gets

    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Starts the servers before seeding. Returns the ids from addLock: ids[0] is the lock id that
     * later tests compare with the LOCK_ID extra, and ids[1] is passed to the lock device's
     * addUser.
     */
    private static long[] seedLock(String phone, String mac) {
        AppTestSupport.startServers();
        StandInServer.addUser(phone, com.ralnolor.common.utils.MD5Util.md5("pass1234"));
        long[] ids = StandInServer.addLock(phone, mac, "010E");
        StandInLock.register(mac, true).setKind("010E").addUser(ids[1], 1);
        return ids;
    }

    /**
     * Fails with the screen's texts when no card of that name exists. The 600 ms wait keeps
     * successive taps at least 500 ms apart so none is ignored.
     */
    private static void tapCard(Activity main, String name) {
        View card = AppTestSupport.homeCard(main, name);
        assertNotNull("no card " + name + " in " + AppTestSupport.texts(main.getWindow().getDecorView()), card);
        AppTestSupport.waitFor(() -> false, 600); // the cards ignore taps closer than 500 ms
        AppTestSupport.press(card);
    }

    @Test
    public void theHomeCardsOpenTheLockTheGatewayAndAddingADevice() {
        long[] lock = seedLock("13855550001", "AA:BB:CC:26:00:01");
        long gateway = StandInServer.addGateway("13855550001", "GW2600001");
        Activity main = AppTestSupport.loginToMain("13855550001", "pass1234");
        assertNotNull(main);

        tapCard(main, "Gateway G1");
        GateWayControlActivity gw = AppTestSupport.reach(GateWayControlActivity.class, 10000);
        assertNotNull(gw);
        // The gateway screen must receive the id of the seeded gateway, not just any gateway.
        assertEquals(gateway, gw.getIntent().getExtras().getLong("GATEWAY_ID"));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(gw.getWindow().getDecorView()).contains("Gateway G1"), 10000));
        // Finishing returns the home screen to the top, so the next card tap acts on it.
        gw.finish();

        tapCard(main, LOCK);
        LockControlActivity control = AppTestSupport.reach(LockControlActivity.class, 10000);
        assertNotNull(control);
        assertEquals(lock[0], control.getIntent().getExtras().getLong("LOCK_ID"));
        control.finish();

        tapCard(main, "添加设备");
        assertNotNull(AppTestSupport.reach(ChoiceAddDeiceActivity.class, 10000));
    }

    @Test
    public void anAcceptedInvitationPutsTheLockInTheInviteesHome() {
        long[] lock = seedLock("13855550002", "AA:BB:CC:27:00:01");
        StandInServer.addUser("13855550003", com.ralnolor.common.utils.MD5Util.md5("pass1234"));
        // The invitation comes from the lock's owner; the returned id is later used to read the
        // invitee's lock-user record on the server.
        long guest = StandInServer.inviteToLock("13855550002", lock[0], "13855550003", "Guest");
        Activity main = AppTestSupport.loginToMain("13855550003", "pass1234");
        assertNotNull(main);
        // the invitation comes with the home screen's first poll
        View accept = Steps.popupView(R.id.btn_submit, 20000);
        TextView content = Steps.latestPopup().getContentView().findViewById(R.id.tv_message);
        assertTrue(content.getText().toString(), content.getText().toString().contains(LOCK));
        AppTestSupport.press(accept);
        // The request body must carry action 1, which is how the client sends an accepted
        // invitation.
        Steps.awaitRequest("notification/handleNotification", "\"action\":1");
        // Reads the home id that the app saved for the logged-in invitee.
        long home = SaveUtil.loadHomeId();
        // Passes only when the server record shows the invitation accepted and attached to the
        // invitee's own home.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockUser(guest).contains("\"accepted\":1")
                && StandInServer.lockUser(guest).contains("\"homeId\":" + home), 10000));
        // the lock's card shows in the invitee's home
        assertNotNull(AppTestSupport.homeCard(main, LOCK));
    }

    @Test
    public void theDeviceListShowsTheHomesDevicesAndOpensALock() {
        long[] lock = seedLock("13855550004", "AA:BB:CC:29:00:01");
        StandInServer.addGateway("13855550004", "GW2900001");
        Activity main = AppTestSupport.loginToMain("13855550004", "pass1234");
        assertNotNull(AppTestSupport.homeCard(main, LOCK)); // the home screen has loaded the home
        Steps.tap(main, R.id.iv_device);
        DeviceActivity devices = AppTestSupport.reach(DeviceActivity.class, 10000);
        assertNotNull(devices);
        RecyclerView list = devices.findViewById(R.id.rv_device_list);
        // the rows as the user swipes through the list
        java.util.Set<String> seen = new java.util.HashSet<>();
        // The lambda runs on each poll. It adds the visible row texts to seen, then swipes,
        // because one screen may not show every row at once. It passes when there are exactly two
        // rows and both names have been seen.
        assertTrue(AppTestSupport.waitFor(() -> {
            seen.addAll(AppTestSupport.texts(list));
            AppTestSupport.swipeLists(list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                    && seen.contains(LOCK) && seen.contains("Gateway G1");
        }, 10000));
        View[] row = new View[1];
        // Looks for a visible row whose texts contain the lock's name and keeps its rl_main view
        // as the tap target; otherwise it swipes and polls again.
        assertTrue(AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.texts(list.getChildAt(i)).contains(LOCK)) {
                    row[0] = list.getChildAt(i).findViewById(R.id.rl_main);
                    return true;
                }
            }
            AppTestSupport.swipeLists(list);
            return false;
        }, 10000));
        AppTestSupport.press(row[0]);
        LockControlActivity control = AppTestSupport.reach(LockControlActivity.class, 10000);
        assertNotNull(control);
        assertEquals(lock[0], control.getIntent().getExtras().getLong("LOCK_ID"));
    }

    /** The fragment a screen hosts as its menu drawer (tag "RIGHT"). */
    private static Fragment menu(Activity a) {
        // Casts to FragmentActivity, so this works only for screens built on the support fragment
        // manager; it returns null when no fragment carries the tag.
        return ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("RIGHT");
    }

    @Test
    public void theMenusLeadFromHomeToTheDeviceListAndOnToTheMessages() {
        seedLock("13855550006", "AA:BB:CC:29:00:02");
        Activity main = AppTestSupport.loginToMain("13855550006", "pass1234");
        assertNotNull(AppTestSupport.homeCard(main, LOCK)); // the home screen has loaded the home
        Steps.openMenu(main);
        assertTrue(menu(main) instanceof MoreFragment);
        Steps.tap(main, R.id.ll_device_management);
        DeviceActivity devices = AppTestSupport.reach(DeviceActivity.class, 10000);
        assertNotNull(devices);
        Steps.openMenu(devices);
        assertTrue(menu(devices) instanceof MoreDeviceFragment);
        Steps.tap(devices, R.id.ll_device_msg);
        MessageActivity messages = AppTestSupport.reach(MessageActivity.class, 10000);
        assertNotNull(messages);
        // The message screen must be opened for the home the app has saved as current.
        assertEquals((long) SaveUtil.loadHomeId(), messages.getIntent().getExtras().getLong("HOME_ID"));
        Steps.openMenu(messages);
        assertTrue(menu(messages) instanceof MoreMessageFragment);
        // The press goes to the view inside the drawer fragment.
        AppTestSupport.press(menu(messages).getView().findViewById(R.id.fl_back)); // the drawer's back, not the screen's
        androidx.drawerlayout.widget.DrawerLayout drawer = messages.findViewById(R.id.root_main);
        // Polls over frames until the right-hand drawer is no longer visible, so the close
        // animation has time to finish.
        assertTrue(AppTestSupport.frames(messages, () -> !drawer.isDrawerVisible(android.view.Gravity.RIGHT)));
    }

    @Test
    public void theMessagePhotoViewerClosesOnItsCloseButton() {
        Activity main = AppTestSupport.loginToMain("13855550007", "pass1234");
        Bundle photo = new Bundle();
        // putFile stores one byte and returns the URL under which the server serves it; the viewer
        // only needs a reachable URL, not a real image.
        photo.putString("url", StandInServer.putFile("files/msg-photo.jpg", new byte[]{1}));
        MessagePhotoActivity.show(main, photo);
        MessagePhotoActivity viewer = AppTestSupport.reach(MessagePhotoActivity.class, 10000);
        assertNotNull(viewer);
        AppTestSupport.press(viewer.findViewById(R.id.close_btn));
        // isFinishing turns true as soon as the screen calls finish, so no wait is needed after
        // the press.
        assertTrue(viewer.isFinishing());
    }

    /** The message tab of a type (MessageActivity's fragments carry TYPE 1, 4, 2, 3 in tab order). */
    static MsgFragment tab(MessageActivity messages, int type) {
        // Returns the first MsgFragment whose TYPE argument matches, and throws AssertionError
        // when none does. It would throw NullPointerException for a MsgFragment without arguments.
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment && f.getArguments().getInt(MsgFragment.TYPE) == type) {
                return (MsgFragment) f;
            }
        }
        throw new AssertionError("no message tab of type " + type);
    }

    /** Waits until the tab of the type lists a message with the text; returns that tab's texts. */
    static java.util.List<String> tabShows(MessageActivity messages, int type, String text) {
        // A one-slot array lets the lambda hand the last texts it read back to the caller and to
        // the failure message.
        java.util.List<String>[] shown = new java.util.List[1];
        boolean found = AppTestSupport.waitFor(() -> {
            MsgFragment f = tab(messages, type);
            // A tab's view is null until its fragment is created; returning false keeps the poll
            // going rather than failing.
            RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(R.id.rv_message_list);
            if (rv == null) {
                return false;
            }
            // the tab's list laid out as on a phone, so it binds its rows
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1600);
            shown[0] = AppTestSupport.texts(rv);
            // Matches on substrings, so a row passes if any of its texts contains the wanted
            // message.
            return shown[0].stream().anyMatch(t -> t.contains(text));
        }, 15000);
        assertTrue("tab " + type + " shows " + shown[0], found);
        return shown[0];
    }

    @Test
    public void theAlarmTabListsTheHomesAlarmsOnly() {
        long[] lock = seedLock("13855550005", "AA:BB:CC:30:00:01");
        // The lock gets one type 1 message and one type 2 message, so each tab has exactly one
        // message to show and one to leave out.
        StandInServer.addMessage(lock[0], 1, "Anna opened the door", null);
        StandInServer.addMessage(lock[0], 2, "Door forced", null);
        Activity main = AppTestSupport.loginToMain("13855550005", "pass1234");
        assertNotNull(AppTestSupport.homeCard(main, LOCK)); // the home screen has loaded the home
        Steps.tap(main, R.id.iv_message);
        MessageActivity messages = AppTestSupport.reach(MessageActivity.class, 10000);
        assertNotNull(messages);
        // The third child of the tab bar is the alarm tab, type 2; the tab order is 1, 4, 2, 3.
        AppTestSupport.press(((android.view.ViewGroup) messages.findViewById(R.id.tl_title)).getChildAt(2)); // the alarm tab
        java.util.List<String> alarms = tabShows(messages, 2, "Door forced");
        assertFalse(alarms.toString(), alarms.stream().anyMatch(t -> t.contains("Anna opened")));
        // The type 1 tab must show the opening message and not the alarm.
        java.util.List<String> unlocks = tabShows(messages, 1, "Anna opened");
        assertFalse(unlocks.toString(), unlocks.stream().anyMatch(t -> t.contains("Door forced")));
    }
}
