package com.cysatec.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface_Manager;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.obdator.bsd.AppTestSupport;
import com.ubia.IOTC.Packet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import cn.sylato.UBell.R;

/**
 * The camera settings screen asks its connected camera for the settings (io-ctrl 960) and fills itself from the
 * reply 961; only a reply of at least 210 bytes with '~' at offset 48 is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsReplyTest {
    private static final String UID = "SETTINGCAM0000000001";
    /** Model 8, firmware 2.3.16, as the camera reports it at offset 32. */
    private static final int FIRMWARE = (8 << 24) | (2 << 16) | (3 << 8) | 16;

    private ActivityController<AdvancedSettingActivity> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    /** A settings reply in the camera's layout (the SDK stand-in's StandInCamera lays out the same). */
    private static byte[] reply(int length, char marker, String mode, int totalMb, int dormancy, int motion) {
        byte[] p = new byte[length];
        byte[] m = mode.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(m, 0, p, 0, m.length);
        byte[] product = (length > 256 ? "Doorbell" : "Chime").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(product, 0, p, 16, product.length);
        System.arraycopy(Packet.intToByteArray_Little(FIRMWARE), 0, p, 32, 4);
        System.arraycopy(Packet.intToByteArray_Little(totalMb), 0, p, 40, 4);
        System.arraycopy(Packet.intToByteArray_Little(totalMb / 2), 0, p, 44, 4);
        p[48] = (byte) marker;
        p[50] = (byte) (length > 256 ? 0 : 3); // normal / flip and mirror
        p[52] = (byte) motion;
        p[80] = (byte) dormancy;
        if (length >= 210) {
            System.arraycopy(Packet.shortToByteArray_Little((short) (length > 256 ? 15 : 45)), 0, p, 208, 2);
        }
        if (length > 256) {
            byte[] ssid = "HomeWiFi".getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(ssid, 0, p, 214, ssid.length);
        }
        return p;
    }

    private static void cameraReplies(int sid, byte[] payload) {
        IOCtrlCallbackInterface_Manager.getInstance().IOCtrlResultCallback(sid, 0, 961, payload, payload.length);
    }

    @Test
    public void theScreenShowsTheCamerasReplyAndIgnoresShortOrUnmarkedOnes() {
        AppTestSupport.startServers();
        // the live view has the camera connected (and its login info read) when its settings open
        Device device = new Device(RuntimeEnvironment.getApplication(), UID, "");
        DeviceManagerment.DeviceList.add(device);
        DeviceStateCallbackInterface_Manager.getInstance().setCallback(device);
        device.startClient(false, false);
        assertTrue(AppTestSupport.waitFor(() -> "127.0.0.1".equals(device.deviceInfo.ip), 5000)); // the last field it reads
        assertEquals("the camera reports the extended settings layout", 1, device.deviceInfo.newMagic);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdvancedSettingActivity.class).putExtra("dev_uid", UID);
        screen = Robolectric.buildActivity(AdvancedSettingActivity.class, open).setup();
        AdvancedSettings settings = device.advancedSettings;
        // the screen asked for the settings (960) as it opened; the camera's answer to that comes within 50 ms
        // and may come before the screen listens (it registers on resume), so the replies below are handed over
        // through the SDK's io-ctrl callback once it is listening
        AppTestSupport.waitFor(() -> false, 500);
        int sid = settings.sid;

        cameraReplies(sid, reply(264, '~', "CAM-A", 29800, 30, 50));
        assertTrue(AppTestSupport.waitFor(() -> "CAM-A".equals(text(R.id.setting_mode_tv)), 5000));
        assertEquals("Doorbell", text(R.id.setting_products_tv));
        assertEquals("8.2.3.16", text(R.id.setting_version_tv));
        assertEquals((2 << 16) | (3 << 8) | 16, device.deviceInfo.fwVer);
        assertEquals(29800, settings.totalSize);
        assertEquals(14900, settings.freeSize);
        assertEquals("29.10 GB", text(R.id.setting_sd_tv));
        assertEquals(15, settings.delayTime);
        String[] dormancy = screen.get().getResources().getStringArray(R.array.dormancytime);
        assertEquals(dormancy[1], text(R.id.setting_dt_tv)); // 30 s
        assertEquals(screen.get().getString(R.string.page10_u_on), text(R.id.setting_md_tv));
        assertEquals(screen.get().getResources().getStringArray(R.array.video_flip)[0], text(R.id.setting_flip_tv));
        assertEquals(UID, text(R.id.setting_id_tv));
        assertEquals("HomeWiFi", text(R.id.wifi_name_tv));

        // replies that are too short or lack the marker change nothing
        cameraReplies(sid, reply(209, '~', "SHORT", 0, 255, 0));
        cameraReplies(sid, reply(264, 'x', "UNMARKED", 0, 255, 0));
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals("CAM-A", settings.deviceMode);
        assertEquals(29800, settings.totalSize);
        assertEquals(30, settings.dormancyTime);
        assertEquals("CAM-A", text(R.id.setting_mode_tv));

        // 210 bytes with the marker is taken: no card, never asleep, flip and mirror, motion detection off
        cameraReplies(sid, reply(210, '~', "EDGE", 0, 255, 0));
        assertTrue(AppTestSupport.waitFor(() -> "EDGE".equals(text(R.id.setting_mode_tv)), 5000));
        assertEquals("Chime", text(R.id.setting_products_tv));
        assertEquals(screen.get().getString(R.string.page26_btnFormat_noSd), text(R.id.setting_sd_tv));
        assertEquals(255, settings.dormancyTime);
        assertEquals(dormancy[3], text(R.id.setting_dt_tv));
        assertFalse("the PIR row is locked while the camera never sleeps",
                screen.get().findViewById(R.id.setting_pir_rl).isClickable());
        assertEquals(screen.get().getResources().getStringArray(R.array.video_flip)[3], text(R.id.setting_flip_tv));
        assertEquals(screen.get().getString(R.string.page10_u_off), text(R.id.setting_md_tv));
        assertEquals(45, settings.delayTime);
        assertEquals("a reply too short for the extended fields drops that layout and keeps the Wi-Fi name",
                0, device.deviceInfo.newMagic);
        assertEquals("HomeWiFi", settings.ssid);
    }
}
