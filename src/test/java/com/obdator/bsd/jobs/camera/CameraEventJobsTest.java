package com.obdator.bsd.jobs.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdator.bsd.AppTestSupport;
import com.ubia.p4p.StandInCameras;
import com.ubia.p4p.UBICAPIs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sylato.UBell.R;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import cn.sylato.fragment.LiveEventListFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/** Camera job 17, the camera's SD card from the full live view. */
@RunWith(RobolectricTestRunner.class)
public class CameraEventJobsTest {
    @After
    public void end() {
        com.obdator.bsd.base.TestBaseApplication.closeAll();
    }

    /**
     * Job 17 (format, io 896): a camera that reports an unformatted card has the live view ask, as its video
     * appears, whether to format it; yes formats the card on the camera and the camera's reply (io 897) ends the
     * wait with the success notice.
     */
    @Test
    public void unformattedCardIsFormattedFromTheLiveView() {
        String uid = "STANDINCAMSD00000017";
        CameraLiveJobsTest.cameraAdded(uid, "Hall", 1, 90, 4);
        StandInCameras.sdCard(uid, 3);
        LiveViewTemp live = CameraLiveJobsTest.pressCamera(CameraScreens.startCameraApp(), "Hall");
        String ask = live.getString(R.string.tf_card_no_format);
        Dialog[] dialog = new Dialog[1];
        assertTrue("no format question", AppTestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppTestSupport.texts(d.getWindow().getDecorView()).contains(ask)
                    && (dialog[0] = d) != null;
        }, 15000));
        View yes = dialog[0].findViewById(R.id.comfirm_del_device_comfirm);
        assertEquals(live.getString(R.string.yes), ((android.widget.TextView) yes).getText().toString());
        CameraScreens.tap(yes);
        String done = live.getString(R.string.page10_tips_format_sdcard_success);
        assertTrue("no format notice", AppTestSupport.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, UBICAPIs.receivedIoCtrls(uid, 896).size());
        assertEquals(2, StandInCameras.sdCard(uid));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof android.app.ProgressDialog && !wait.isShowing());
    }

    /**
     * Job 17 (events, io 256-262, playback): the live view's event tab lists today's events on the card with their
     * times and thumbnails; the calendar marks the days holding events and a picked day lists its events; a row's
     * download saves the clip, and a tap on the row plays the event from the camera in the view.
     */
    @Test
    public void sdEventsAreListedPickedByDayDownloadedAndPlayed() throws Exception {
        String uid = "STANDINCAMSD00000019";
        CameraLiveJobsTest.cameraAdded(uid, "Yard", 1, 90, 4);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        int today = (int) (at.getTimeInMillis() / 1000);
        int todayDay = at.get(Calendar.DAY_OF_MONTH);
        at.add(Calendar.DAY_OF_MONTH, todayDay > 1 ? -1 : 1); // another day of this month
        int other = (int) (at.getTimeInMillis() / 1000);
        int otherDay = at.get(Calendar.DAY_OF_MONTH);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream thumbnail = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", thumbnail);
        byte[] clip = new byte[3000]; // three 1200-byte segments
        new Random(19).nextBytes(clip);
        StandInCameras.sdEvent(uid, today, 12, 4, thumbnail.toByteArray(), new byte[100]);
        StandInCameras.sdEvent(uid, today + 300, 20, 1, thumbnail.toByteArray(), new byte[100]);
        StandInCameras.sdEvent(uid, other, 15, 5, thumbnail.toByteArray(), clip);
        LiveViewTemp live = CameraLiveJobsTest.openLive(CameraScreens.startCameraApp(), uid, "Yard");
        View events = eventTab(live);
        ListView list = events.findViewById(R.id.video_list);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertTrue("today's events", AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2
                && thumbnailOf(list, 0) && thumbnailOf(list, 1), 20000));
        assertEquals(time.format(new Date(today * 1000L)), rowText(list, 0, R.id.time_txt));
        assertEquals(time.format(new Date((today + 300) * 1000L)), rowText(list, 1, R.id.time_txt));
        assertEquals(live.getString(R.string.event_type_P), rowText(list, 0, R.id.event_name_tv));
        // the calendar marks the two days with events; the other day picked lists its one event
        CameraScreens.tap(events.findViewById(R.id.event_date));
        Dialog calendar = ShadowDialog.getLatestDialog();
        ViewGroup month = calendar.findViewById(R.id.calendar_view);
        List<Integer> marked = new ArrayList<>();
        assertTrue("marked days", AppTestSupport.waitFor(() -> marked(month, marked).size() == 2, 10000));
        assertTrue(marked.contains(todayDay) && marked.contains(otherDay));
        CameraScreens.tap(dayCell(month, otherDay));
        CameraScreens.tap(calendar.findViewById(R.id.calendar_ok));
        assertTrue("the day's event", AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1
                && time.format(new Date(other * 1000L)).equals(rowText(list, 0, R.id.time_txt)) && thumbnailOf(list, 0), 20000));
        // its download saves the clip's bytes
        View[] row = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 1 && (row[0] = list.getChildAt(0)) != null, 5000));
        CameraScreens.tap(row[0].findViewById(R.id.download_flag_iv));
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/UBellPlus/UBellPlus_" + other + ".mp4");
        assertTrue("download", AppTestSupport.waitFor(() -> saved.length() == clip.length, 20000));
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        // a tap on the row plays it: the camera's frames of the event move the view's play bar
        CameraScreens.tap(row[0]);
        SeekBar bar = live.findViewById(R.id.time_seek);
        assertTrue("playback", AppTestSupport.waitFor(() -> bar.getMax() == 15 && bar.getProgress() >= 1, 20000));
        assertEquals(View.VISIBLE, live.findViewById(R.id.back_live_tv).getVisibility());
    }

    /**
     * Job 17 (a day without events, another month): today, without events, shows the empty note; the calendar's
     * previous-month arrow shows that month with its event day marked, and that day picked lists its event.
     */
    @Test
    public void afterAnEmptyDayTheLastMonthsMarkedDayListsItsEvent() {
        String uid = "STANDINCAMSD00000020";
        CameraLiveJobsTest.cameraAdded(uid, "Porch", 1, 90, 4);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.DAY_OF_MONTH, 1);
        at.add(Calendar.MONTH, -1);
        at.set(Calendar.DAY_OF_MONTH, 12);
        at.set(Calendar.HOUR_OF_DAY, 10);
        int event = (int) (at.getTimeInMillis() / 1000);
        StandInCameras.sdEvent(uid, event, 15, 4, new byte[0], new byte[100]);
        LiveViewTemp live = CameraLiveJobsTest.openLive(CameraScreens.startCameraApp(), uid, "Porch");
        View events = eventTab(live);
        ListView list = events.findViewById(R.id.video_list);
        View empty = events.findViewById(R.id.video_empty_ll);
        assertTrue("empty day", AppTestSupport.waitFor(() -> list.getVisibility() == View.GONE && empty.isShown() && AppTestSupport.texts(empty)
                .equals(java.util.Collections.singletonList(live.getString(R.string.live_event_empty))), 20000));
        CameraScreens.tap(events.findViewById(R.id.event_date));
        Dialog calendar = ShadowDialog.getLatestDialog();
        CameraScreens.tap(calendar.findViewById(R.id.last_month));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(at.getTime()),
                ((TextView) calendar.findViewById(R.id.calendar_title)).getText().toString());
        ViewGroup month = calendar.findViewById(R.id.calendar_view);
        List<Integer> marked = new ArrayList<>();
        assertTrue("marked day", AppTestSupport.waitFor(() -> marked(month, marked).equals(java.util.Collections.singletonList(12)), 10000));
        CameraScreens.tap(dayCell(month, 12));
        CameraScreens.tap(calendar.findViewById(R.id.calendar_ok));
        assertTrue("the day's event", AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1
                && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at.getTime()).equals(rowText(list, 0, R.id.time_txt)), 20000));
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** The live view's event tab, opened by its button once the cloud list that comes first is up. */
    private static View eventTab(LiveViewTemp live) {
        CameraScreens.pass(1100); // the cloud list comes up under the video first
        CameraScreens.tap(live, R.id.event_btn);
        assertTrue(AppTestSupport.waitFor(() -> live.getSupportFragmentManager().findFragmentById(R.id.foundFrameLayout)
                instanceof LiveEventListFragment, 5000));
        return live.getSupportFragmentManager().findFragmentById(R.id.foundFrameLayout).getView();
    }

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** The row shows the camera's 8 x 6 thumbnail. */
    private static boolean thumbnailOf(ListView list, int i) {
        ImageView img = list.getAdapter().getView(i, null, list).findViewById(R.id.thumbnail_img);
        return img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 8;
    }

    /** A day's cell of the calendar's month: its number over its mark. */
    private static ViewGroup dayCell(ViewGroup month, int day) {
        for (int w = 0; w < month.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) month.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                View cell = week.getChildAt(d);
                if (cell instanceof ViewGroup && String.valueOf(day).equals(((TextView) ((ViewGroup) cell).getChildAt(0)).getText().toString())) {
                    return (ViewGroup) cell;
                }
            }
        }
        return null;
    }

    private static List<Integer> marked(ViewGroup month, List<Integer> out) {
        out.clear();
        for (int day = 1; day <= 31; day++) {
            ViewGroup cell = dayCell(month, day);
            if (cell != null && ((TextView) cell.getChildAt(1)).getText().length() > 0) {
                out.add(day);
            }
        }
        return out;
    }
}
