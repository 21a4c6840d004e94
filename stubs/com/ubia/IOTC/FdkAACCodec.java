/*
 * Stand-in for the camera SDK's AAC codec (com.ubia.IOTC.FdkAACCodec, a JNI wrapper around
 * fdk-aac in the vendor SDK), written from the app's calls: a plain pass-through that copies the
 * input to the output.
 */
package com.ubia.IOTC;

public class FdkAACCodec {

	public static int initEncoder() {
		return 0;
	}

	public static int initDecoder() {
		return 0;
	}

	public static int exitEncoder() {
		return 0;
	}

	/**
	 * Copies at most outLen bytes of the input into out and returns the count.
	 */
	public static int decodeFrame(byte[] out, int outLen, byte[] in, int inLen) {
		int n = Math.min(Math.min(outLen, out.length), Math.min(inLen, in.length));
		System.arraycopy(in, 0, out, 0, n);
		return n;
	}
}
