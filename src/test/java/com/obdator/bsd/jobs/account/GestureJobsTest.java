/*
 * Sets a gesture lock through the system settings screens, then restarts the app and unlocks it
 * with that pattern, after first trying a wrong one. The draw helper turns node numbers into touch
 * events on the 3x3 lock view, so it needs the view to be laid out first. The test draws the same
 * pattern twice to confirm it, relaunches from LaunchAgreementActivity, and expects the unlock
 * screen to block the home screen until the right pattern is drawn.
 */
package com.obdator.bsd.jobs.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.R;
import com.obdator.bsd.mvp.activity.view.LaunchAgreementActivity;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.mine.AddGesturePwdActivity;
import com.obdator.bsd.mvp.activity.view.mine.GestureSetActivity;
import com.obdator.bsd.mvp.activity.view.mine.SysSetActivity;
import com.obdator.bsd.mvp.activity.view.mine.UpdateGesturePwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 19, 20: set the gesture lock, then unlock the app with it at the next start (a wrong pattern does not). */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {
    @After
    public void endProcess() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /** A finger drawn over the 3x3 pattern through the given nodes (1 to 9). */
    private static void draw(View pattern, int... nodes) {
        // The drawable area excludes padding on each side; the assertion fails early if the view
        // has not been measured and laid out yet.
        float w = pattern.getWidth() - pattern.getPaddingLeft() - pattern.getPaddingRight();
        float h = pattern.getHeight() - pattern.getPaddingTop() - pattern.getPaddingBottom();
        assertTrue("pattern view laid out", w > 0 && h > 0);
        // The grid uses square cells a third of the shorter side and is centred in the longer one.
        // Example: 900x1200 with no padding gives cell 300, left 0 and top 150, so node 6 (n=5)
        // lands at x=750, y=600.
        float cell = Math.min(w, h) / 3f;
        float left = pattern.getPaddingLeft() + (w - cell * 3) / 2;
        float top = pattern.getPaddingTop() + (h - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            int n = nodes[i] - 1;
            float x = left + cell * (n % 3) + cell / 2;
            float y = top + cell * (n / 3) + cell / 2;
            // Every event shares down time t. The first node sends DOWN and each later node sends
            // MOVE 50 ms after the one before, giving the view a continuous stroke.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50L, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            pattern.dispatchTouchEvent(e);
            e.recycle();
            // The finger lifts at the last node's position 20 ms after the final move, which ends
            // the stroke.
            if (i == nodes.length - 1) {
                MotionEvent up = MotionEvent.obtain(t, t + i * 50L + 20, MotionEvent.ACTION_UP, x, y, 0);
                pattern.dispatchTouchEvent(up);
                up.recycle();
            }
        }
        // A condition that is never true just lets 100 ms pass, so the view's posted handling of
        // the stroke runs before the caller checks the result.
        AppTestSupport.waitFor(() -> false, 100);
    }

    @Test
    public void setTheGestureLockThenUnlockTheNextStartWithIt() {
        Activity main = AppTestSupport.loginToMain("13888880001", "pass1234");
        Steps.openMenu(main);
        Steps.tap(main, R.id.ll_sys_set);
        Activity sys = AppTestSupport.reach(SysSetActivity.class, 10000);
        Steps.tap(sys, R.id.rl_gesture);
        Activity set = AppTestSupport.reach(GestureSetActivity.class, 10000);
        Steps.tap(set, R.id.rl_add_gesture_pwd);
        Activity add = AppTestSupport.reach(AddGesturePwdActivity.class, 10000);
        View pattern = add.findViewById(R.id.lock_9_view);
        draw(pattern, 1, 2, 3, 6, 9);
        assertTrue(AppTestSupport.texts(add.getWindow().getDecorView()).contains("请再次绘制手势密码"));
        // The second, identical stroke confirms the pattern; a different one here would not
        // complete the setup.
        draw(pattern, 1, 2, 3, 6, 9);
        assertTrue(Steps.toastShown("手势密码设置成功", 3000));
        assertTrue(add.isFinishing());

        // the next start asks for the pattern before the home screen
        AppTestSupport.launch(LaunchAgreementActivity.class, null);
        Activity unlock = AppTestSupport.reach(UpdateGesturePwdActivity.class, 30000);
        assertNotNull(unlock);
        View lock = unlock.findViewById(R.id.lock_9_view);
        // Nodes 1-4-7-8-9 differ from the saved 1-2-3-6-9, so the error hint must appear.
        draw(lock, 1, 4, 7, 8, 9);
        TextView hint = unlock.findViewById(R.id.hint_desc_tv);
        assertTrue(hint.getText().toString(), hint.getText().toString().startsWith("手势密码不正确"));
        // No activity may start within 1 s, so a wrong pattern does not let the user through.
        assertNull(AppTestSupport.nextActivity(1000));
        AppTestSupport.waitFor(() -> false, 1200); // the wrong pattern stays drawn for a moment
        // The saved pattern must now open the home screen.
        draw(lock, 1, 2, 3, 6, 9);
        assertNotNull(AppTestSupport.reach(MainActivity2.class, 10000));
    }
}
