// Stand-in for the native SoundTouch pitch shifter (net.surina.soundtouch.SoundTouch), written from the
// app's callers: the native library is not available, so samples pass through unchanged.
package net.surina.soundtouch;

public class SoundTouch {
    public static final int DASHU_PITCH = -4;
    public static final int LUOLI_PITCH = 5;

    public void setPitchSemiTones(float pitch) {
    }

    /** Copies the input PCM bytes to the output; answers the number of bytes written. */
    public int processSample(byte[] out, int outSize, byte[] in, int inSize) {
        int n = Math.min(Math.min(outSize, out.length), Math.min(inSize, in.length));
        System.arraycopy(in, 0, out, 0, n);
        return n;
    }

    public void close() {
    }
}
