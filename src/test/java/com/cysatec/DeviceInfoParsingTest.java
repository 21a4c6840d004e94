/*
 * Checks how a Device, run under Robolectric, parses a 331-byte login answer whose little-endian
 * fields sit at fixed offsets, and which session states it forwards to the screen callback
 * registered on the singleton manager.
 */
package com.cysatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.ubia.IOTC.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** How Device reads the camera's login answer and passes its states on to the screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoParsingTest {
    private static final String UID = "TESTCAM0000000000001";

    private static void put(byte[] b, int at, byte[] v) {
        System.arraycopy(v, 0, b, at, v.length);
    }

    @Test
    public void loginAnswerGivesVersionAddressesAndState() {
        List<String> ui = new ArrayList<>();
        // Records every callback in call order, so the final list checks both which callbacks
        // fired and their order.
        DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(new DeviceStateCallbackToUiInterface() {
            @Override
            public void DeviceStateCallbackToUiInterface(String contactId, int state) {
                ui.add("state " + state);
            }

            @Override
            public void DeviceLoginCallbackToUiInterface(String contactId, byte[] serJd, String contactPassword) {
                ui.add("login");
            }
        });
        Device device = new Device(RuntimeEnvironment.getApplication(), UID, "pw");

        byte[] info = new byte[331];
        // Offset 96 holds the function word; an answer carrying 255 sets nothing.
        put(info, 96, Packet.intToByteArray_Little(255));
        device.DeviceInfoCallbackInterface(UID, info);
        assertFalse("function word 255 is ignored", device.isConnectSuccess);

        put(info, 96, Packet.intToByteArray_Little(1));
        put(info, 4, Packet.shortToByteArray_Little((short) 12));
        put(info, 308, Packet.intToByteArray_Little((3 << 16) | (4 << 8) | 5));
        put(info, 324, Packet.intToByteArray_Little((1 << 24) | (2 << 16) | (168 << 8) | 192));
        // MAC bytes are printed in hex without a leading zero, so 0x0a becomes "a".
        put(info, 10, new byte[]{0x0a, 0x1b, (byte) 0xc2, 0x3d, 0x4e, 0x5f});
        // A value of 5 here must give an autoSleepTimeCount of 300, that is 5 × 60.
        info[329] = 5;
        device.DeviceInfoCallbackInterface(UID, info);

        assertTrue(device.isConnectSuccess);
        assertEquals("12.3.4.5", device.deviceInfo.firmwareVersion);
        assertEquals((12 << 16) | (3 << 8) | 4, device.deviceInfo.fwVer);
        assertEquals("192.168.2.1", device.deviceInfo.ip);
        assertEquals("a:1b:c2:3d:4e:5f", device.deviceInfo.mac);
        assertEquals(300, device.deviceInfo.autoSleepTimeCount);

        // Only the login callback from the answer and state -2005 reach the screen; state 1 is not
        // passed on, and a different uid is ignored.
        device.DeviceStateCallbackInterface(UID, 1);
        device.DeviceStateCallbackInterface(UID, -2005);
        device.DeviceStateCallbackInterface("OTHER", 4);
        assertEquals(List.of("login", "state -2005"), ui);
    }
}
