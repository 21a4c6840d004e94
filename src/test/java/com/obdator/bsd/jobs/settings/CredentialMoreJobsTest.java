/*
 * Covers the rest of a user's access and credentials: disabling a user, usage periods, cards,
 * Bluetooth e-keys, remote and temporary passwords, face IDs and key fobs. Each test opens a lock
 * with LockScreens.openLock. Most of them add a second user through otherUser, which writes the
 * new id into a one-element long array that the test later uses to look the user up on the lock
 * device and on the server. Screens that load data as they open are closed with fl_back and opened
 * again, so their lists are read afresh. Results are checked on the lock device, in server records
 * and requests, and on the screen.
 */
package com.obdator.bsd.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.device.userManager.BlueKeyActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.BlueKeyAddActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.BlueOpenDoorRecordActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.CardManagerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.FaceIdActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.FaceIdAddActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LongRangePwdActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.RemoteControlActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.RemoteControlAddActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LongRangePwdAddActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.TemporaryPwdActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UseTimeActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.devices.StandInFob;

/** Jobs 54, 56, 59-64: a user's access and credentials, from the lock's screen through the user manager. */
@RunWith(RobolectricTestRunner.class)
public class CredentialMoreJobsTest {

    @After
    public void tearDown() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** A second user known to the backend and the lock, opened from the user manager. */
    private static UserSettingActivity otherUser(LockScreens.Opened o, String name, long[] id) {
        // The id comes back through id[0] because the method returns the settings screen. The same
        // id and role 4 are given to the server and the lock, so their records agree.
        id[0] = StandInServer.addLockUser(o.lockId, name, 4);
        o.device.addUser(id[0], 4);
        UserSettingActivity us = LockScreens.userSettings(o, name);
        // the user's record has come: an enabled user's row offers to disable him
        TextView license = us.findViewById(R.id.tv_user_license);
        // Waits for the label that follows from the user's record, so later taps act on loaded
        // data.
        assertTrue(AppTestSupport.waitFor(() -> "禁用用户".contentEquals(license.getText()), 8000));
        return us;
    }

    @Test
    public void disableUser() {
        LockScreens.Opened o = LockScreens.openLock("13900005401", "C1:00:00:00:54:01", "010E");
        long[] eve = new long[1];
        UserSettingActivity us = otherUser(o, "Eve", eve);
        TextView label = us.findViewById(R.id.tv_user_license);
        LockScreens.tap(us, R.id.rl_user_license);
        // Disabling must set openConfine to 0 in the server's user record, and then, on the next
        // line, on the lock's copy of the user.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockUser(eve[0]).contains("\"openConfine\":0"), 15000));
        assertEquals(0, o.device.users().get(eve[0]).openConfine);
        // The label must change, showing the screen now offers to re-enable the user.
        assertTrue(AppTestSupport.waitFor(() -> "启用用户".contentEquals(label.getText()), 8000));
    }

    @Test
    public void setUsagePeriod() {
        LockScreens.Opened o = LockScreens.openLock("13900005601", "C1:00:00:00:56:01", "010E");
        long[] fay = new long[1];
        UseTimeActivity ut = usagePeriodOfFay(o, fay);
        // Turns on the first day range, then submits. The screen finishing is taken as the sign
        // that the save is done.
        AppTestSupport.press(ut.findViewById(R.id.sb_one));
        LockScreens.tap(ut, R.id.btn_submit);
        assertTrue(AppTestSupport.waitFor(ut::isFinishing, 15000));
        String user = StandInServer.lockUser(fay[0]);
        // The record is printed on failure. It must have a "cycle" entry and "state":1, and the
        // lock must have a start date for the user.
        assertTrue(user, user.contains("\"cycle\"") && user.contains("\"state\":1"));
        assertNotNull(o.device.users().get(fay[0]).sDate);
    }

    @Test
    public void setUsagePeriodAfterLinkDrop() {
        LockScreens.Opened o = LockScreens.openLock("13900005602", "C1:00:00:00:56:02", "010E");
        long[] fay = new long[1];
        UseTimeActivity ut = usagePeriodOfFay(o, fay);
        // the link to the lock has dropped: submitting connects again and then sends the period
        LockScreens.linkDown();
        AppTestSupport.press(ut.findViewById(R.id.sb_one));
        LockScreens.tap(ut, R.id.btn_submit);
        // 20 s instead of 15, leaving time to reconnect before the period is sent.
        assertTrue(AppTestSupport.waitFor(ut::isFinishing, 20000));
        assertNotNull(o.device.users().get(fay[0]).sDate);
    }

    /**
     * Another user, Fay, added to the lock, and her usage-period screen opened from her settings over Bluetooth: no
     * period yet, so the day ranges are offered switched off.
     */
    private static UseTimeActivity usagePeriodOfFay(LockScreens.Opened o, long[] fay) {
        UserSettingActivity us = otherUser(o, "Fay", fay);
        LockScreens.tap(us, R.id.rl_period);
        // a lock with network functions asks for the channel: over Bluetooth
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.ll_ble_add));
        UseTimeActivity ut = AppTestSupport.reach(UseTimeActivity.class, 10000);
        assertNotNull(ut);
        TextView range = ut.findViewById(R.id.tv_time1);
        // A user with no period shows the full-day default text in the first range.
        assertTrue(AppTestSupport.waitFor(() -> "00:00 至 23:59".contentEquals(range.getText()), 8000));
        return ut;
    }

    @Test
    public void addAndDeleteCard() {
        LockScreens.Opened o = LockScreens.openLock("13900005901", "C1:00:00:00:59:01", "010E");
        long[] gus = new long[1];
        UserSettingActivity us = otherUser(o, "Gus", gus);
        LockScreens.tap(us, R.id.rl_card);
        CardManagerActivity cm = AppTestSupport.reach(CardManagerActivity.class, 10000);
        assertNotNull(cm);
        // the screen asks the lock what the user holds: no card yet
        assertTrue(AppTestSupport.waitFor(() -> cm.findViewById(R.id.fl_del).getVisibility() == View.GONE, 10000));
        LockScreens.tap(cm, R.id.iv_add_card);
        // The lock's cards are keyed by user id, so the card must belong to Gus, and addIDCard
        // must name Gus's lockUserId.
        assertTrue(AppTestSupport.waitFor(() -> o.device.cards().containsKey(gus[0]), 15000));
        assertTrue(StandInServer.lastLockRequest("lockuser/addIDCard").contains("\"lockUserId\":" + gus[0]));
        assertTrue(AppTestSupport.waitFor(() -> cm.findViewById(R.id.fl_del).getVisibility() == View.VISIBLE, 8000));
        LockScreens.tap(cm, R.id.fl_del);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.btn_confirm));
        assertTrue(AppTestSupport.waitFor(() -> !o.device.cards().containsKey(gus[0]), 15000));
        assertTrue(AppTestSupport.waitFor(() -> cm.findViewById(R.id.fl_del).getVisibility() == View.GONE, 8000));
        // Deleting the card leaves the screen open.
        assertFalse(cm.isFinishing());
    }

    @Test
    public void addForbidAndReadBlueKey() {
        LockScreens.Opened o = LockScreens.openLock("13900006401", "C1:00:00:00:64:01", "010E");
        LockScreens.tap(o.control, R.id.ll_blue_key);
        BlueKeyActivity keys = AppTestSupport.reach(BlueKeyActivity.class, 10000);
        assertNotNull(keys);
        // With no keys yet, the empty-list view shows.
        assertTrue(AppTestSupport.waitFor(() -> keys.findViewById(R.id.ll_blue_nodata).getVisibility() == View.VISIBLE, 8000));
        LockScreens.tap(keys, R.id.fl_key_add);
        BlueKeyAddActivity add = AppTestSupport.reach(BlueKeyAddActivity.class, 10000);
        assertNotNull(add);
        // the user touches the name and count fields and types into them
        android.widget.EditText name = add.findViewById(R.id.ed_key_name);
        AppTestSupport.press(name);
        name.setText("Guest key");
        android.widget.EditText count = add.findViewById(R.id.ed_key_usable_count);
        AppTestSupport.press(count);
        count.setText("3");
        LockScreens.tap(add, R.id.btn_key_add);
        assertTrue(AppTestSupport.waitFor(add::isFinishing, 10000));
        String stored = StandInServer.lockItems("blueKeys", o.lockId);
        // The name and count are typed. useScope 1 and forbidden 0 are the values the add screen
        // sends when the test leaves them alone.
        assertTrue(stored, stored.contains("\"keyName\":\"Guest key\"") && stored.contains("\"times\":3")
                && stored.contains("\"useScope\":1") && stored.contains("\"forbidden\":0"));
        // a second key, under the name the add screen offers
        LockScreens.tap(keys, R.id.fl_key_add);
        BlueKeyAddActivity second = AppTestSupport.reach(BlueKeyAddActivity.class, 10000);
        assertNotNull(second);
        LockScreens.tap(second, R.id.btn_key_add);
        assertTrue(AppTestSupport.waitFor(second::isFinishing, 10000));
        // the list is read as the screen opens: open it again from the lock's screen; the second key's row is touched
        LockScreens.tap(keys, R.id.fl_back);
        LockScreens.tap(o.control, R.id.ll_blue_key);
        BlueKeyActivity again = AppTestSupport.reach(BlueKeyActivity.class, 10000);
        assertNotNull(again);
        androidx.recyclerview.widget.RecyclerView list = again.findViewById(R.id.rv_bluekey);
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 2, 8000));
        // The second key's name is read from its row, so forbidden() can find that key in the
        // backend list.
        String secondName = ((TextView) list.getChildAt(1).findViewById(R.id.txv_key_name)).getText().toString();
        TextView forbid = list.getChildAt(1).findViewById(R.id.tv_key_forbidden);
        assertEquals("禁用", forbid.getText().toString());
        LockScreens.tap(forbid);
        // forbidden gives -1 until a key with this name is listed, so the wait goes on polling
        // until the flag reads 1.
        assertTrue(AppTestSupport.waitFor(() -> forbidden(o.lockId, secondName) == 1, 8000));
        assertTrue(AppTestSupport.waitFor(() -> "启用".contentEquals(forbid.getText()), 8000));
        LockScreens.tap(list.getChildAt(1).findViewById(R.id.tv_key_recored));
        assertNotNull(AppTestSupport.reach(BlueOpenDoorRecordActivity.class, 10000));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("blueKey/records") != null, 8000));
    }

    @Test
    public void aBlueKeyCountPastTheNumberRangeIsRefused() {
        LockScreens.Opened o = LockScreens.openLock("13900006402", "C1:00:00:00:64:02", "010E");
        LockScreens.tap(o.control, R.id.ll_blue_key);
        BlueKeyActivity keys = AppTestSupport.reach(BlueKeyActivity.class, 10000);
        assertNotNull(keys);
        LockScreens.tap(keys, R.id.fl_key_add);
        BlueKeyAddActivity add = AppTestSupport.reach(BlueKeyAddActivity.class, 10000);
        assertNotNull(add);
        android.widget.EditText count = add.findViewById(R.id.ed_key_usable_count);
        AppTestSupport.press(count);
        // 10000000000 is larger than Integer.MAX_VALUE (2147483647).
        count.setText("10000000000");
        LockScreens.tap(add, R.id.btn_key_add);
        // the screen stays for a correction and no key is made
        assertFalse(add.isFinishing());
        assertEquals("[]", StandInServer.lockItems("blueKeys", o.lockId));
    }

    /** The backend's forbidden flag of the lock's e-key with this name (-1 when it has none). */
    private static int forbidden(long lockId, String keyName) {
        // Parses the backend's JSON array of keys for the lock and returns the forbidden flag of
        // the first key whose keyName matches. Falls through to -1 when none does.
        for (com.google.gson.JsonElement k : com.google.gson.JsonParser.parseString(StandInServer.lockItems("blueKeys", lockId)).getAsJsonArray()) {
            if (keyName.equals(k.getAsJsonObject().get("keyName").getAsString())) {
                return k.getAsJsonObject().get("forbidden").getAsInt();
            }
        }
        return -1;
    }

    /** The lock's screen -> password button -> the share popup's password entry -> its remote-password tab. */
    private static LongRangePwdActivity remotePasswords(LockScreens.Opened o) {
        LockScreens.tap(o.control, R.id.iv_lock_pwd);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.ll_pwd));
        LongRangePwdActivity pwds = AppTestSupport.reach(LongRangePwdActivity.class, 10000);
        assertNotNull(pwds);
        ((androidx.viewpager.widget.ViewPager) pwds.findViewById(R.id.vp_pwd)).setCurrentItem(1, false); // swiped over to the tab
        // The add button shows only once the remote tab is in place.
        assertTrue(AppTestSupport.waitFor(() -> pwds.findViewById(R.id.fl_pwd_add).getVisibility() == View.VISIBLE, 8000));
        return pwds;
    }

    @Test
    public void addAndDisableRemotePassword() {
        LockScreens.Opened o = LockScreens.openLock("13900006301", "C1:00:00:00:63:01", "0122");
        LongRangePwdActivity pwds = remotePasswords(o);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("remotePassword/list") != null, 8000));
        LockScreens.tap(pwds, R.id.fl_pwd_add);
        LongRangePwdAddActivity add = AppTestSupport.reach(LongRangePwdAddActivity.class, 10000);
        assertNotNull(add);
        String pwd = ((TextView) add.findViewById(R.id.ed_add_pwd)).getText().toString();
        // The add screen starts with an 8-character password already filled in, and the test saves
        // that same value.
        assertEquals(8, pwd.length());
        LockScreens.tap(add, R.id.btn_pwd_save);
        // the administrator password is asked before the request goes out
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ((TextView) ask.findViewById(R.id.et_input)).setText("135790");
        AppTestSupport.press(ask.findViewById(R.id.txv_ok));
        assertTrue(AppTestSupport.waitFor(add::isFinishing, 10000));
        String stored = StandInServer.lockItems("remotePwds", o.lockId);
        // The stored JSON must hold the exact password shown, with passwordState 1.
        assertTrue(stored, stored.contains("\"passwd\":\"" + pwd + "\"") && stored.contains("\"passwordState\":1"));
        // the list is read as the screen opens: open it again and disable the password from its row
        LockScreens.tap(pwds, R.id.fl_back);
        LongRangePwdActivity again = remotePasswords(o);
        androidx.recyclerview.widget.RecyclerView list = again.findViewById(R.id.rv_longpwd);
        // isShown rules out a list that is attached but still hidden behind an empty view.
        assertTrue(AppTestSupport.waitFor(() -> list.isShown() && list.getChildCount() == 1, 8000));
        LockScreens.tap(list.getChildAt(0).findViewById(R.id.tv_pwd_more));
        androidx.appcompat.app.AlertDialog more = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(more);
        android.widget.ListView items = more.getListView();
        // The row's menu has three items. The one at index 1 carries the disable label.
        assertTrue(AppTestSupport.waitFor(() -> items.getChildCount() == 3, 5000));
        assertEquals("禁用", ((TextView) items.getChildAt(1)).getText().toString());
        // Clicks the item at position 1 through the ListView's own path, with the child made to
        // count as on screen, which is how a real tap on that item would be delivered.
        items.performItemClick(AppTestSupport.onScreen(items.getChildAt(1)), 1, items.getItemIdAtPosition(1));
        // Disabling changes the stored state from 1 to 2.
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lockItems("remotePwds", o.lockId).contains("\"passwordState\":2"), 8000));
    }

    @Test
    public void addAndDeleteFaceId() {
        LockScreens.Opened o = LockScreens.openLock("13900006001", "C1:00:00:00:60:01", "0122");
        StandInServer.setLockSetting(o.lockId, "faceRecognition", 1); // face recognition on in the lock options
        long[] hal = new long[1];
        UserSettingActivity us = otherUser(o, "Hal", hal);
        LockScreens.tap(us, R.id.rl_face_id);
        FaceIdActivity faces = AppTestSupport.reach(FaceIdActivity.class, 10000);
        assertNotNull(faces);
        // the screen asks the lock what the user holds: no face yet
        assertTrue(AppTestSupport.waitFor(() -> faces.findViewById(R.id.btn_del).getVisibility() == View.GONE, 10000));
        LockScreens.tap(faces, R.id.btn_bind);
        FaceIdAddActivity add = AppTestSupport.reach(FaceIdAddActivity.class, 10000);
        assertNotNull(add);
        LockScreens.tap(add, R.id.btn_next);
        // The lock's faces are held by user id, so the entry must be Hal's.
        assertTrue(AppTestSupport.waitFor(() -> o.device.faces().contains(hal[0]), 15000));
        assertTrue(AppTestSupport.waitFor(() -> "录入成功".contentEquals(((TextView) add.findViewById(R.id.tv_hint2)).getText()), 8000));
        // the face screen reads the lock again when it opens
        LockScreens.tap(faces, R.id.fl_back);
        LockScreens.tap(us, R.id.rl_face_id);
        FaceIdActivity again = AppTestSupport.reach(FaceIdActivity.class, 10000);
        assertNotNull(again);
        // With a face stored, the reopened screen swaps bind for delete.
        assertTrue(AppTestSupport.waitFor(() -> again.findViewById(R.id.btn_bind).getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_del).getVisibility());
        LockScreens.tap(again, R.id.btn_del);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.btn_confirm));
        assertTrue(AppTestSupport.waitFor(() -> !o.device.faces().contains(hal[0]), 15000));
        assertTrue(AppTestSupport.waitFor(() -> again.findViewById(R.id.btn_bind).getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void pairAndDeleteKeyFob() {
        // The fob is registered before the lock's screen opens, so it can be found when pairing
        // starts.
        StandInFob fob = StandInFob.register("C2:00:00:00:61:01");
        LockScreens.Opened o = LockScreens.openLock("13900006101", "C1:00:00:00:61:01", "010E");
        UserSettingActivity us = LockScreens.userSettings(o, "13900006101");
        LockScreens.tap(us, R.id.rl_remote);
        RemoteControlActivity rc = AppTestSupport.reach(RemoteControlActivity.class, 10000);
        assertNotNull(rc);
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.lastLockRequest("lockController/info") != null, 8000));
        LockScreens.tap(rc, R.id.btn_bind);
        RemoteControlAddActivity add = AppTestSupport.reach(RemoteControlAddActivity.class, 10000);
        assertNotNull(add);
        LockScreens.tap(add, R.id.btn_next);
        // the app finds the fob, has the backend make the binding and hands it to the fob, which joins the lock
        assertTrue(AppTestSupport.waitFor(() -> add.findViewById(R.id.rl_succ).getVisibility() == View.VISIBLE, 30000));
        // Pairing must leave the fob pointing at this lock's MAC and the lock listing the fob's
        // paired id.
        assertEquals(o.device.mac(), fob.lockMac());
        assertTrue(o.device.fobs().contains(fob.pairedId()));
        // the fob screen shows the backend's record when it opens; deleting it unbinds it from the lock
        LockScreens.tap(rc, R.id.fl_back);
        LockScreens.tap(us, R.id.rl_remote);
        RemoteControlActivity again = AppTestSupport.reach(RemoteControlActivity.class, 10000);
        assertNotNull(again);
        // The reopened screen shows the backend's record, model "Key fob", with the delete button.
        assertTrue(AppTestSupport.waitFor(() -> "Key fob".contentEquals(((TextView) again.findViewById(R.id.tv_model)).getText()), 8000));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_del).getVisibility());
        LockScreens.tap(again, R.id.btn_del);
        assertTrue(AppTestSupport.waitFor(() -> o.device.fobs().isEmpty(), 15000));
        assertTrue(AppTestSupport.waitFor(() -> again.findViewById(R.id.btn_bind).getVisibility() == View.VISIBLE, 8000));
        // The app reports the unbinding result to the backend as "result":1.
        assertTrue(StandInServer.lastLockRequest("lockController/deleteLockControllerResult").contains("\"result\":1"));
    }

    @Test
    public void temporaryPassword() {
        LockScreens.Opened o = LockScreens.openLock("13900006201", "C1:00:00:00:62:01", "010E");
        LockScreens.tap(o.control, R.id.iv_lock_pwd);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.ll_pwd));
        TemporaryPwdActivity tp = AppTestSupport.reach(TemporaryPwdActivity.class, 10000);
        assertNotNull(tp);
        // the network time has come: the validity wheel is offered
        assertTrue(AppTestSupport.waitFor(() -> tp.findViewById(R.id.wv_use_time).getVisibility() == View.VISIBLE, 10000));
        ((TextView) tp.findViewById(R.id.et_admin_pwd)).setText("135790");
        LockScreens.tap(tp, R.id.btn_generate_pwd);
        TextView shown = tp.findViewById(R.id.tv_pwd);
        // The displayed password must be exactly eight digits.
        assertTrue(AppTestSupport.waitFor(() -> shown.getText().toString().matches("\\d{8}"), 10000));
        String req = StandInServer.lastLockRequest("lock/cloudPassword");
        assertTrue(req, req.contains("\"lockUserId\":" + o.lockUserId) && req.contains("\"password\":\"135790\""));
        // valid until the whole hour the wheel's first entry names, the next one by the network time
        long until = Long.parseLong(req.replaceAll(".*\"dateTime\":(\\d+).*", "$1"));
        long now = System.currentTimeMillis();
        assertEquals(0, until % 3600_000L);
        assertTrue(until > now - 15_000L && until <= now + 3600_000L);
    }

    /** The password screen's temporary tab: its clock shows the network time and runs a second a second. */
    @Test
    public void temporaryTabClockKeepsTime() throws Exception {
        LockScreens.Opened o = LockScreens.openLock("13900006202", "C1:00:00:00:62:02", "0122");
        LockScreens.tap(o.control, R.id.iv_lock_pwd);
        AppTestSupport.press(LockScreens.popup().findViewById(R.id.ll_pwd));
        LongRangePwdActivity pwds = AppTestSupport.reach(LongRangePwdActivity.class, 10000);
        assertNotNull(pwds);
        assertTrue(AppTestSupport.waitFor(() -> pwds.findViewById(R.id.wv_use_time).getVisibility() == View.VISIBLE, 10000));
        TextView clock = pwds.findViewById(R.id.tv_time_now);
        // Parses in the default time zone, the same one the clock is checked against.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long shown = format.parse(clock.getText().toString()).getTime();
        long at = System.currentTimeMillis();
        // Example: at = 100,000 ms and shown = 90,000 ms give |90,000 + 10,000 - 100,000| = 0,
        // inside the 5 s band.
        assertTrue(clock.getText().toString(), Math.abs(shown + 10_000L - at) < 5_000L); // ten seconds behind, by design
        // A fixed 5 s pause, since the condition never holds.
        AppTestSupport.waitFor(() -> false, 5000);
        long later = format.parse(clock.getText().toString()).getTime();
        // The clock must move forward about as far as real time did, less 2.5 s. If 5.1 s passed,
        // the shown time must have gained at least 2.6 s.
        assertTrue((later - shown) + " in " + (System.currentTimeMillis() - at), later - shown >= System.currentTimeMillis() - at - 2_500L);
    }
}
