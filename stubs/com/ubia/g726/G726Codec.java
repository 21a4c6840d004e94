/*
 * Stand-in for the camera SDK's G.726 codec (com.ubia.g726.G726Codec, native in the vendor SDK),
 * written from the app's calls: a plain pass-through. encode copies the PCM bytes (as many as fit)
 * and returns the byte count; decode copies the packet as 16-bit PCM and returns the sample count.
 */
package com.ubia.g726;

public class G726Codec {

	public static int encode(byte[] pcm, int pcmLen, byte[] out, int mode) {
		int n = Math.min(Math.min(pcmLen, pcm.length), out.length);
		System.arraycopy(pcm, 0, out, 0, n);
		return n;
	}

	public static int decode(byte[] in, int inLen, byte[] pcm, int mode) {
		int n = Math.min(Math.min(inLen, in.length), pcm.length);
		System.arraycopy(in, 0, pcm, 0, n);
		return n / 2;
	}
}
