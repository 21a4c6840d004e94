package com.obdator.bsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obdator.bsd.utils.SaveUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: log in with phone and password and reach the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Test
    public void passwordLoginReachesTheHomeScreen() {
        assertNotNull(AppTestSupport.loginToMain("13800000001", "abc12345"));
        // the password is kept as typed, so the next start fills in one that logs in again
        assertEquals("abc12345", SaveUtil.loadPassword());
    }
}
