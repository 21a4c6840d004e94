/*
 * Drives the camera app's share screens under Robolectric and checks them against StandInServer.
 * Each test seeds the server with a camera and its shares or share tags. It then walks through
 * CameraScreens taps to ShareListActivity or TagListActivity, acts there, and checks both what the
 * page shows and what the server now holds. Server calls finish asynchronously, so checks poll
 * with AppTestSupport.waitFor for up to five seconds rather than reading once. Each test uses its
 * own uid, and the private helpers turn tag indexes into list rows, read tag names from the list's
 * adapter and find a dialog's text field.
 */
package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.activity.settings.OfflineSettingActivity;
import com.cysatec.database.DeviceDB;
import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.base.TestBaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sylato.UBell.R;
import cn.sylato.activity.share.ShareListActivity;
import cn.sylato.activity.share.TagListActivity;
import standin.StandInServer;

/** Sharing a camera (job 31): who shares it, ending a share, share tags; from the camera app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CameraShareJobsTest {
    /**
     * Runs after every test, so whatever TestBaseApplication.closeAll shuts down does not carry
     * into the next test.
     */
    @After
    public void end() {
        TestBaseApplication.closeAll();
    }

    /** Job 31: the owner's settings -> share: the camera's shares from the server; ending one removes it there. */
    @Test
    public void theOwnerSeesTheCamerasSharesAndEndsOne() {
        String uid = "STANDINSHR0000000031";
        CameraScreens.cameraAddedBefore(uid, "Porch", 1);
        StandInServer.addCameraShare(uid, "880001", "Grandma");
        StandInServer.addCameraShare(uid, "880002", "Neighbour");
        AdvancedSettingActivity settings = CameraScreens.settingsOf(uid);
        CameraScreens.tap(settings, R.id.share_rl);
        ShareListActivity shares = AppTestSupport.reach(ShareListActivity.class, 5000);
        assertNotNull(shares);
        ListView list = shares.findViewById(R.id.share_lv);
        // The list fills only after the server replies, so this waits for both seeded shares
        // instead of reading the adapter at once.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        // The header count is text, so it is compared as the string "2" here and as "1" after one
        // share ends.
        assertEquals("2", ((TextView) shares.findViewById(R.id.shared_tv)).getText().toString());
        int grandma = -1;
        // Rows may come back in any order, so the share is found by its alias rather than by
        // position.
        for (int i = 0; i < 2; i++) {
            View row = CameraScreens.row(list, i);
            if ("Grandma".equals(((TextView) row.findViewById(R.id.share_alias_tv)).getText().toString())) {
                grandma = i;
                CameraScreens.tap(row.findViewById(R.id.share_pause_tv));
                break; // the ended share leaves the list, so there is no later row to read
            }
        }
        assertTrue(grandma >= 0);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1, 5000));
        assertEquals("1", ((TextView) shares.findViewById(R.id.shared_tv)).getText().toString());
        String held = StandInServer.cameraShares(uid);
        // Share "880001" was Grandma's, so it must be gone while Neighbour's "880002" stays; the
        // whole server record serves as the failure message.
        assertFalse(held, held.contains("880001"));
        assertTrue(held, held.contains("880002"));
        assertTrue(StandInServer.cameraDevice(uid) != null); // the camera itself stays
    }

    /** Job 31's rule: a camera shared with this phone (not its owner) offers no way to its shares in its settings. */
    @Test
    public void aCameraSharedWithThisPhoneOpensNoShareList() {
        String uid = "STANDINSHR0000000231";
        AppTestSupport.startServers();
        StandInServer.addCamera(uid, "770001", "Friend's door", 1, 100, 4);
        StandInServer.addCameraShare(uid, CameraScreens.registeredPhone(), "Me");
        // Puts the camera straight into the app's device database rather than through the owner's
        // add flow; the password is "Pw" plus the uid from index 18, here "31", giving "Pw31".
        new DeviceDB(RuntimeEnvironment.getApplication()).addDevice("Friend's door", uid, "", "admin", "Pw" + uid.substring(18), 3, -1, 0, 0, "1",
                "admin", 1, 1, "", 0, 0, 1, 0, true, 0, 0, 0);
        AdvancedSettingActivity settings = CameraScreens.settingsOf(uid);
        CameraScreens.tap(settings, R.id.share_rl);
        // A null here means no screen opened within a second of the tap.
        assertEquals(null, AppTestSupport.nextActivity(1000));
        String asked = StandInServer.lastCameraRequest("device/shares");
        // Passes if the server saw no shares request at all, or only one for some other camera.
        assertTrue(asked, asked == null || !asked.contains(uid));
    }

    /** Job 31: the device page's share row -> share tags: a new tag with its rights is kept on the server. */
    @Test
    public void aShareTagAddedOnTheDevicePageIsKeptOnTheServer() {
        String uid = "STANDINSHR0000000131";
        CameraScreens.cameraAddedBefore(uid, "Shed", 1);
        TagListActivity tags = tagsOf(uid);
        CameraScreens.tap(tags, R.id.add_rl);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's first EditText is the tag name field, and its parent is the form: child 0
        // is that field and child 2 is the right that the JSON check below records as "2".
        ViewGroup form = (ViewGroup) ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).getParent();
        ((EditText) form.getChildAt(0)).setText("Family");
        CameraScreens.tap(form.getChildAt(2)); // messages ("2")
        CameraScreens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.cameraShareTags(uid).contains("Family"), 5000));
        // The exact JSON shows Family is the only tag and carries just that one right.
        assertEquals("[{\"name\":\"Family\",\"permission\":\"2\"}]", StandInServer.cameraShareTags(uid));
        // TagLv is the page's expandable list; its group count follows the server's tags once the
        // page reloads them.
        assertTrue(AppTestSupport.waitFor(() -> tags.TagLv.getExpandableListAdapter().getGroupCount() == 1, 5000));
        assertEquals("Family", tagName(tags, 0));
    }

    /** Job 31: the share tags page lists the camera's tags from the server with their rights; deleting one removes it there. */
    @Test
    public void theCamerasShareTagsAreListedAndOneIsDeleted() {
        String uid = "STANDINSHR0000000331";
        CameraScreens.cameraAddedBefore(uid, "Gate", 1);
        StandInServer.addCameraShareTag(uid, "Family", "1,2");
        StandInServer.addCameraShareTag(uid, "Guests", "2");
        TagListActivity tags = tagsOf(uid);
        ExpandableListAdapter adapter = tags.TagLv.getExpandableListAdapter();
        assertTrue(AppTestSupport.waitFor(() -> adapter.getGroupCount() == 2, 5000));
        assertEquals("Family", tagName(tags, 0));
        assertEquals("Guests", tagName(tags, 1));
        // With no view to reuse, the adapter builds a fresh rights view for Guests, whose
        // permission "2" shows as push ticked and cloud not.
        View rights = adapter.getChildView(1, 0, true, null, tags.TagLv);
        assertFalse(((CheckBox) rights.findViewById(R.id.cloud_cb)).isChecked());
        assertTrue(((CheckBox) rights.findViewById(R.id.push_cb)).isChecked());
        CameraScreens.tap(group(tags, 1).findViewById(R.id.delete_btn));
        // Deleting asks first; only the dialog's confirm button sends the delete.
        CameraScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_del_device_comfirm));
        assertTrue(AppTestSupport.waitFor(() -> !StandInServer.cameraShareTags(uid).contains("Guests"), 5000));
        // Family keeps its "1,2", so only the tapped tag was removed.
        assertEquals("[{\"name\":\"Family\",\"permission\":\"1,2\"}]", StandInServer.cameraShareTags(uid));
        assertTrue(AppTestSupport.waitFor(() -> adapter.getGroupCount() == 1, 5000));
        assertEquals("Family", tagName(tags, 0));
    }

    /** Job 31: a listed tag is renamed (its rights kept) and its cloud right is ticked; the server keeps both. */
    @Test
    public void aListedShareTagIsRenamedAndGivenTheCloudRight() {
        String uid = "STANDINSHR0000000431";
        CameraScreens.cameraAddedBefore(uid, "Barn", 1);
        StandInServer.addCameraShareTag(uid, "Family", "2");
        TagListActivity tags = tagsOf(uid);
        ExpandableListAdapter adapter = tags.TagLv.getExpandableListAdapter();
        assertTrue(AppTestSupport.waitFor(() -> adapter.getGroupCount() == 1, 5000));
        CameraScreens.tap(group(tags, 0).findViewById(R.id.update_btn));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText("Relatives");
        CameraScreens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.waitFor(() -> "Relatives".equals(tagName(tags, 0)), 5000));
        // Only the name changed; the permission stays "2".
        assertEquals("[{\"name\":\"Relatives\",\"permission\":\"2\"}]", StandInServer.cameraShareTags(uid));
        CameraScreens.tap(group(tags, 0).findViewById(R.id.tag_ll)); // the tag's rights open under it
        // Child 0 of group 0 has a flat row position only while its group is open, so the tap
        // above must come first; with no header views, that child sits at flat position 1, right
        // under the group row.
        CameraScreens.tap(CameraScreens.row(tags.TagLv, tags.TagLv.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForChild(0, 0))).findViewById(R.id.cloud_cb));
        // Ticking cloud adds right "1" to the existing "2", giving "1,2".
        assertTrue(AppTestSupport.waitFor(() -> StandInServer.cameraShareTags(uid).contains("1,2"), 5000));
        assertEquals("[{\"name\":\"Relatives\",\"permission\":\"1,2\"}]", StandInServer.cameraShareTags(uid));
    }

    /** Job 31's rule: a new tag named like a listed one is refused on the page; nothing goes to the server. */
    @Test
    public void aTagNamedLikeAListedOneIsNotSent() {
        String uid = "STANDINSHR0000000531";
        CameraScreens.cameraAddedBefore(uid, "Loft", 1);
        StandInServer.addCameraShareTag(uid, "Family", "2");
        TagListActivity tags = tagsOf(uid);
        // The duplicate check needs the listed tag loaded, hence the wait for one group before
        // opening the add dialog.
        assertTrue(AppTestSupport.waitFor(() -> tags.TagLv.getExpandableListAdapter().getGroupCount() == 1, 5000));
        CameraScreens.tap(tags, R.id.add_rl);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText("Family");
        CameraScreens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Used as a pause: the condition never holds, so up to a second passes for any request to
        // go out.
        AppTestSupport.waitFor(() -> false, 1000);
        String sent = StandInServer.lastCameraRequest("device_tag/update");
        // Either no tag update was sent at all or none named this camera, and the server's tags
        // stay as seeded.
        assertTrue(sent, sent == null || !sent.contains(uid));
        assertEquals("[{\"name\":\"Family\",\"permission\":\"2\"}]", StandInServer.cameraShareTags(uid));
    }

    /** From the camera app's list (one camera): its settings button -> the device page -> its share row. */
    private static TagListActivity tagsOf(String uid) {
        OfflineSettingActivity page = CameraScreens.devicePage();
        // The same share_rl id leads to the tag list on the device page, whereas on the settings
        // page it leads to ShareListActivity.
        CameraScreens.tap(page, R.id.share_rl);
        TagListActivity tags = AppTestSupport.reach(TagListActivity.class, 5000);
        assertNotNull(tags);
        return tags;
    }

    /** Tag i's row as laid out in the page's list. */
    private static View group(TagListActivity tags, int i) {
        // Maps the group index to a packed position, then to its flat position among all rows, so
        // any open children above it are counted.
        return CameraScreens.row(tags.TagLv, tags.TagLv.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(i)));
    }

    private static String tagName(TagListActivity tags, int i) {
        // The adapter builds the group view afresh, so the name reflects the adapter's data
        // whatever rows are laid out.
        View row = tags.TagLv.getExpandableListAdapter().getGroupView(i, false, null, tags.TagLv);
        return ((TextView) row.findViewById(R.id.tag_tv)).getText().toString();
    }

    /**
     * Depth-first, pre-order search: v itself if it is of the kind, else the first match among its
     * children in order, or null when there is none.
     */
    private static View first(View v, Class<?> kind) {
        if (kind.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), kind);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
