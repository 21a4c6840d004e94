/*
 * Drives NavHelper with two tabs on a bare FragmentActivity. A click on a menu key swaps that
 * tab's fragment into the container, and the change listener counts only real switches. A tab
 * shown again gets back the same fragment instance, still attached.
 */
package com.obdator.bsd.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application stands in for the app's own, so none of the app's start-up work runs for
 * this helper test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavHelperTest {
    public static class First extends Fragment {}
    public static class Second extends Fragment {}

    @Test
    public void switchesTabsKeepingTheirFragments() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.view.View.generateViewId());
        activity.setContentView(container);
        // A one-element array lets the lambda count the listener's calls.
        int[] changes = {0};
        NavHelper<Integer> nav = new NavHelper<>(activity, container.getId(),
                activity.getSupportFragmentManager(), (newTab, oldTab) -> changes[0]++);
        nav.add(1, new NavHelper.Tab<>(First.class, 1)).add(2, new NavHelper.Tab<>(Second.class, 2));

        // No tab was added under key 3, so the click is refused.
        assertFalse(nav.performClickMenu(3));
        assertTrue(nav.performClickMenu(1));
        Fragment first = nav.getCurrentTab().fragment;
        assertTrue(nav.performClickMenu(2));
        assertTrue(nav.performClickMenu(2));
        // The repeated click on tab 2 still returned true but was not counted: the two changes are
        // the first show of tab 1 and the switch to 2.
        assertEquals(2, changes[0]);
        assertTrue(nav.performClickMenu(1));
        // Fragment transactions commit later, so they are run here before checking that the first
        // fragment is attached again.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(first, nav.getCurrentTab().fragment);
        assertTrue(first.isAdded() && !first.isDetached());
    }
}
