/*
 * Creates, renames and deletes homes from the home management screen, reached through the profile,
 * and checks that the server refuses to delete the last home. It also checks that a newly added
 * home can be picked on the home screen after a restart. openHomes waits until rows are laid out,
 * and row only searches visible children, so the tests depend on rows being on screen. After each
 * action the test waits for the matching home/ request and then for the list or a toast to change.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.home.AddHomeActivity;
import com.obdator.bsd.mvp.activity.view.mine.AccountSettingActivity;
import com.obdator.bsd.mvp.activity.view.mine.HomeManageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 31, 32: manage homes (list, rename, delete) and add a home; and the rule that the last home stays. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Waits for at least one adapter item and one laid-out child, because row() and getChildAt
     * need bound views.
     */
    private static HomeManageActivity openHomes(Activity from) {
        Steps.tap(from, R.id.rl_home_manager);
        HomeManageActivity homes = AppTestSupport.reach(HomeManageActivity.class, 10000);
        assertNotNull(homes);
        RecyclerView list = homes.findViewById(R.id.rv_home_list);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 10000));
        return homes;
    }

    private static List<String> rows(HomeManageActivity homes) {
        return AppTestSupport.texts(homes.findViewById(R.id.rv_home_list));
    }

    /**
     * Compares the exact text of the name view in each visible row; an off-screen row is missed
     * and reported with all the visible texts.
     */
    private static View row(HomeManageActivity homes, String name) {
        RecyclerView list = homes.findViewById(R.id.rv_home_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.tv_home_name)).getText().toString())) {
                return r;
            }
        }
        throw new AssertionError("no home row " + name + " in " + rows(homes));
    }

    /**
     * Logs in, then taps the avatar to reach the account settings screen that hosts the home
     * manager entry.
     */
    private static AccountSettingActivity profile(String phone) {
        Activity main = AppTestSupport.loginToMain(phone, "pass1234");
        Steps.tap(main, R.id.iv_main_head);
        return AppTestSupport.reach(AccountSettingActivity.class, 10000);
    }

    @Test
    public void addRenameAndDeleteAHome() {
        AccountSettingActivity profile = profile("13833330001");
        HomeManageActivity homes = openHomes(profile);
        Steps.tap(homes, R.id.iv_add_home);
        Activity add = AppTestSupport.reach(AddHomeActivity.class, 10000);
        Steps.type(add, R.id.et_home_name, "Office");
        Steps.tap(add, R.id.btn_submit);
        Steps.awaitRequest("home/add", "Office");
        TextView done = add.findViewById(R.id.tv_succ_name);
        // Waits until the success view is visible and shows the new name, which confirms that the
        // add went through.
        assertTrue(AppTestSupport.waitFor(() -> done.isShown() && "Office".equals(done.getText().toString()), 10000));
        // Closing the add screen returns to the profile, from which openHomes is called again to
        // get a freshly loaded list.
        add.finish();

        homes = openHomes(profile);
        // The effectively final copy lets the lambdas below read homes, which is reassigned above.
        HomeManageActivity h = homes;
        assertTrue(AppTestSupport.waitFor(() -> rows(h).contains("Office"), 5000));
        AppTestSupport.press(row(homes, "Office").findViewById(R.id.iv_home_edit));
        // The edit button opens a dialog, which is the latest one the shadow recorded.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et_input)).setText("Studio");
        AppTestSupport.press(edit.findViewById(R.id.txv_ok));
        Steps.awaitRequest("home/updateHomeName", "Studio");
        assertTrue(AppTestSupport.waitFor(() -> rows(h).contains("Studio"), 5000));

        // Counts items before deleting, so the check below needs exactly one removal and not
        // merely fewer rows.
        int before = ((RecyclerView) homes.findViewById(R.id.rv_home_list)).getAdapter().getItemCount();
        AppTestSupport.press(row(homes, "Studio").findViewById(R.id.iv_home_del));
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        Steps.awaitRequest("home/delete", "homeId");
        assertTrue(Steps.toastShown("删除成功", 5000));
        assertEquals(before - 1, ((RecyclerView) homes.findViewById(R.id.rv_home_list)).getAdapter().getItemCount());
        assertTrue(!rows(homes).contains("Studio"));
    }

    @Test
    public void theLastHomeCannotBeDeleted() {
        AccountSettingActivity profile = profile("13833330002");
        HomeManageActivity homes = openHomes(profile);
        RecyclerView list = homes.findViewById(R.id.rv_home_list);
        // A new account starts with exactly one home.
        assertEquals(1, list.getAdapter().getItemCount());
        AppTestSupport.press(list.getChildAt(0).findViewById(R.id.iv_home_del));
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        Steps.awaitRequest("home/delete", "homeId");
        // the server's refusal is shown and the home stays listed
        assertTrue(Steps.toastShown("至少保留一个户号", 10000));
        // The count is unchanged after the refusal, so the client did not remove the row on its
        // own.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theHomeScreenSwitchesToAnotherHome() {
        AccountSettingActivity profile = profile("13833330003");
        HomeManageActivity homes = openHomes(profile);
        Steps.tap(homes, R.id.iv_add_home);
        Activity add = AppTestSupport.reach(AddHomeActivity.class, 10000);
        Steps.type(add, R.id.et_home_name, "Cabin");
        Steps.tap(add, R.id.btn_submit);
        Steps.awaitRequest("home/add", "Cabin");
        // the next start shows both homes in the home screen's home list
        AppTestSupport.launch(com.obdator.bsd.mvp.activity.view.LaunchAgreementActivity.class, null);
        // Allows up to 30 s for the launch screens to reach the home screen.
        Activity main = AppTestSupport.reach(com.obdator.bsd.mvp.activity.view.MainActivity2.class, 30000);
        assertNotNull(main);
        Steps.settle(1500);
        Steps.tap(main, R.id.ll_title_choice);
        RecyclerView list = (RecyclerView) Steps.popupView(R.id.rc_home, 5000);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains("Cabin"), 5000));
        // Presses every visible row named Cabin; the assertion below needs at least one match.
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if ("Cabin".equals(((TextView) r.findViewById(R.id.tv_home_name)).getText().toString())) {
                AppTestSupport.press(r.findViewById(R.id.rl_main));
            }
        }
        assertEquals("Cabin", ((TextView) main.findViewById(R.id.txt_title)).getText().toString());
        // Once the choice is made the saved home id is Cabin's, and it must appear in the
        // device-list request body.
        long cabin = com.obdator.bsd.utils.SaveUtil.loadHomeId();
        // the screen loads the chosen home's devices
        Steps.awaitRequest("userdevice/list", "\"homeId\":" + cabin);
    }
}
