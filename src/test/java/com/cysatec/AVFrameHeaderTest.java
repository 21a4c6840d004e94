/*
 * Checks how an AVFrame built from a 16-byte header, a data array and a size exposes the header's
 * fields. The codec id is read as an unsigned little-endian 16-bit value from bytes 0 and 1. The
 * key-frame flag is bit 0 of byte 2, and single-byte fields such as the frame rate are read
 * unsigned. The timestamp is a 32-bit little-endian value in bytes 12 to 15. A null or short
 * header is ignored as a whole, and the static getSamplerate maps flag bits 2 to 5 to a rate.
 */
package com.cysatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** How a frame's 16-byte info header, as the camera SDK hands it over, becomes the frame the decode threads read. */
public class AVFrameHeaderTest {
    /**
     * Writes only the codec, low byte first, and the flags, leaving the other thirteen bytes zero;
     * for example, 0x0150 gives h[0] = 0x50 and h[1] = 0x01.
     */
    private static byte[] header(int codec, int flags) {
        byte[] h = new byte[AVFrame.FRAMEINFO_SIZE];
        h[0] = (byte) codec;
        h[1] = (byte) (codec >> 8);
        h[2] = (byte) flags;
        return h;
    }

    @Test
    public void aVideoHeaderGivesCodecKeyFrameAndStreamFieldsLittleEndianAndUnsigned() {
        byte[] h = header(0x4e, 0x01);
        h[3] = 1;                 // camera index
        h[4] = 3;                 // online viewers
        h[5] = 2;                 // resolution code
        h[6] = (byte) 200;        // frame rate above 127 stays positive
        h[7] = 4;                 // varbit
        // Bytes 0xfe, 0xff read low byte first give 0xfffe = 65534, which getTempture must return
        // rather than -2.
        h[8] = (byte) 0xfe;       // battery, unsigned 16-bit
        h[9] = (byte) 0xff;
        h[10] = 9;                // playback sequence
        // Byte 11 stays zero, and the four bytes are stored low byte first.
        h[12] = 0x78;             // timestamp 0x12345678
        h[13] = 0x56;
        h[14] = 0x34;
        h[15] = 0x12;
        byte[] data = {0, 0, 0, 1, 0x67};

        AVFrame f = new AVFrame(h, data, 5);

        assertEquals(0x4e, f.getCodecId());
        assertTrue(f.isIFrame());
        assertEquals(1, f.getCam_index());
        assertEquals(3, f.getOnlineNum());
        assertEquals(2, f.getResolution());
        assertEquals(200, f.getFramerate());
        assertEquals(4, f.getVarbit());
        assertEquals(0xfffe, f.getTempture());
        assertEquals(9, f.getCurrentplaySeq());
        assertEquals(0x12345678, f.getTimeStamp());
        // The frame must keep the very array it was given, not a copy.
        assertSame(data, f.frmData);
        assertEquals(5, f.getFrmSize());

        // a two-byte codec id (G.726 audio is 143, above one signed byte)
        assertEquals(143, new AVFrame(header(143, 0), new byte[0], 0).getCodecId());
        // 0x0150 = 336 needs the high byte h[1] = 0x01 to count.
        assertEquals(0x0150, new AVFrame(header(0x0150, 0), new byte[0], 0).getCodecId());
    }

    @Test
    public void onlyBitZeroOfTheFlagsMarksAKeyFrame() {
        // 0x02 and 0xfe have bit 0 clear, while 0x03 and 0xff have it set, whatever the other bits
        // hold.
        assertFalse(new AVFrame(header(0x4e, 0x00), null, 0).isIFrame());
        assertFalse(new AVFrame(header(0x4e, 0x02), null, 0).isIFrame());
        assertFalse(new AVFrame(header(0x4e, 0xfe), null, 0).isIFrame());
        assertTrue(new AVFrame(header(0x4e, 0x03), null, 0).isIFrame());
        assertTrue(new AVFrame(header(0x4e, 0xff), null, 0).isIFrame());
    }

    @Test
    public void aMissingOrShortHeaderLeavesTheDefaultsAndKeepsTheData() {
        byte[] data = {1, 2, 3};
        byte[] shortHeader = header(0x4e, 0x01);
        // Fifteen bytes; the frame rate of 15 written next must not be taken, because a header one
        // byte short is dropped whole and the default 25 stays.
        shortHeader = java.util.Arrays.copyOf(shortHeader, AVFrame.FRAMEINFO_SIZE - 1);
        shortHeader[6] = 15;
        for (byte[] h : new byte[][]{null, shortHeader}) {
            AVFrame f = new AVFrame(h, data, 3);
            assertEquals(0, f.getCodecId());
            assertFalse(f.isIFrame());
            assertEquals(-1, f.getResolution());
            assertEquals("playback markers are paced at 25 fps", 25, f.getFramerate());
            assertEquals(0, f.getTimeStamp());
            // Only the content is compared here, not the reference.
            assertArrayEquals(data, f.frmData);
            assertEquals(3, f.getFrmSize());
        }
    }

    @Test
    public void theAudioSampleRateComesFromFlagBitsTwoToFiveWithUnknownIndexesAt8000() {
        // The index is (flags >> 2) & 0x0F; for example, (3 << 2) | 0x02 = 14 gives index 3, 0xc0
        // | (7 << 2) = 0xdc gives index 7, and indexes 9 and 15 fall back to 8000.
        assertEquals(8000, AVFrame.getSamplerate((byte) 0x00));
        assertEquals("bits 0 and 1 (stereo, 16-bit) do not count", 8000, AVFrame.getSamplerate((byte) 0x03));
        assertEquals(16000, AVFrame.getSamplerate((byte) ((3 << 2) | 0x02)));
        assertEquals(48000, AVFrame.getSamplerate((byte) (8 << 2)));
        assertEquals("index 9 is past the table", 8000, AVFrame.getSamplerate((byte) (9 << 2)));
        assertEquals("index 15", 8000, AVFrame.getSamplerate((byte) (15 << 2)));
        assertEquals("bits 6 and 7 do not count", 44100, AVFrame.getSamplerate((byte) (0xc0 | (7 << 2))));
    }
}
