/*
 * Checks the app's BLE frame builder against frames worked out by hand: dataJoint builds one
 * frame, isSingle says whether data fits in one frame, and subPackage cuts longer data into
 * pieces.
 */
package com.obdator.bsd.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The frames the app sends the lock: AF/AB header, command, length, data, 8-bit sum, BB; 20-byte pieces. */
@RunWith(RobolectricTestRunner.class)
public class BleFramingTest {
    @Test
    public void shortFrameCarriesAnEightBitSum() {
        byte[] frame = BleSendDataUtil.dataJoint(true, (byte) 0x80, (byte) 2, new byte[]{(byte) 0xF0, 0x20});
        // 0xAF + 0x80 + 0x02 + 0xF0 + 0x20 = 0x241: the sum keeps its low byte
        assertArrayEquals(new byte[]{(byte) 0xAF, (byte) 0x80, 2, (byte) 0xF0, 0x20, 0x41, (byte) 0xBB}, frame);
        // With false as the first argument the header byte becomes 0xAB; empty data still yields a
        // frame, since its first byte is read.
        assertEquals((byte) 0xAB, BleSendDataUtil.dataJoint(false, (byte) 0x80, (byte) 0, new byte[0])[0]);
    }

    @Test
    public void dataOverFifteenBytesGoesInTwentyBytePieces() {
        // Fifteen bytes is the largest count isSingle accepts here; sixteen already needs pieces.
        assertTrue(BleSendDataUtil.isSingle(new byte[15]));
        assertFalse(BleSendDataUtil.isSingle(new byte[16]));
        byte[] data = new byte[45];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // 45 bytes cut into 20-byte pieces gives 20, 20 and 5, and the last piece starts at index
        // 40, which holds 40 because each byte equals its index.
        List<byte[]> pieces = BleSendDataUtil.subPackage(data);
        assertEquals(3, pieces.size());
        assertEquals(20, pieces.get(0).length);
        assertEquals(20, pieces.get(1).length);
        assertEquals(5, pieces.get(2).length);
        assertEquals(40, pieces.get(2)[0]);
    }
}
