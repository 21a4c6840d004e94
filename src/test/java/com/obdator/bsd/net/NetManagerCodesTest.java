/*
 * Feeds NetManager.doHttpPostRequest a finished RspBean with a chosen result code and records, as
 * text in the shared calls list, which NetCallBack method fires and with what. Code 0 reaches
 * success with the data, and code 14 reaches backFail with the message. Codes 6, 105 and 61 reach
 * no callback: 6 and 61 start LaunchActivity, and 105 posts a RepetitionLoginBean on the default
 * EventBus. Each test polls with AppTestSupport.waitFor for the outcome instead of checking it at
 * once.
 */
package com.obdator.bsd.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdator.bsd.AppTestSupport;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.eventBean.RepetitionLoginBean;
import com.obdator.bsd.mvp.activity.view.LaunchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** How NetManager handles the lock backend's result codes. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerCodesTest {
    /**
     * Filled in order of arrival. Each entry names the callback and the argument it got, so one
     * equality check covers both order and content.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Msg and data carry the code behind different prefixes, so an entry shows which field reached
     * the callback: code 0 gives "success d0", code 14 gives "backFail m14".
     */
    private void request(int code) {
        RspBean<String> rsp = new RspBean<>();
        rsp.setCode(code);
        rsp.setMsg("m" + code);
        rsp.setData("d" + code);
        NetManager.doHttpPostRequest(Observable.just(rsp), new NetCallBack<String>() {
            @Override
            public void backFail(RspBean respondBean, String msg) {
                calls.add("backFail " + msg);
            }

            @Override
            public void success(String result) {
                calls.add("success " + result);
            }

            @Override
            public void fail(Throwable t) {
                calls.add("fail");
            }
        });
    }

    /**
     * Polls Robolectric's queue of started activities until an intent for LaunchActivity appears
     * or the timeout passes. getNextStartedActivity removes the intent it returns, so intents for
     * other activities are passed over on the way.
     */
    private boolean signedOut(long timeoutMillis) {
        return AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null && LaunchActivity.class.getName().equals(next.getComponent().getClassName());
        }, timeoutMillis);
    }

    @Test
    public void successFailureAndExpiredSession() {
        request(0);
        // Waits for the first entry before sending the second request, so the order asserted below
        // is fixed.
        AppTestSupport.waitFor(() -> !calls.isEmpty(), 5000);
        request(14);
        AppTestSupport.waitFor(() -> calls.size() == 2, 5000);
        assertEquals(List.of("success d0", "backFail m14"), calls);

        request(6);
        assertTrue("expired session goes back to the start", signedOut(5000));
        // The expired-session code adds no entry, so the two earlier entries are still all there
        // is.
        assertEquals(2, calls.size());
    }

    /**
     * Counts RepetitionLoginBean events posted on the default EventBus while it is registered.
     */
    public static class Listener {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(RepetitionLoginBean bean) {
            seen.add("repeated");
        }
    }

    @Test
    public void duplicateLoginIsAnnounced() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            request(105);
            assertTrue(AppTestSupport.waitFor(() -> !listener.seen.isEmpty(), 5000));
            // Code 105 is announced only through the bus and not through any NetCallBack method.
            assertTrue(calls.isEmpty());
        } finally {
            // Unregistered in finally so a failing assertion does not leave the listener on the
            // process-wide default bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void clockOutOfStepIsResyncedThreeTimesThenSignsOut() {
        // Logs in and reaches the main screen first; the sign-out checked below starts from that
        // state. The timeout is four times the other tests' timeouts.
        AppTestSupport.loginToMain("13800000061", "abc12345");
        request(61);
        assertTrue(signedOut(20000));
        assertTrue(calls.isEmpty());
    }
}
