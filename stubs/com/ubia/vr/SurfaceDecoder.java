/*
 * Stand-in for the camera SDK's video decoder (com.ubia.vr.SurfaceDecoder, native in the vendor
 * SDK), written from the app's calls: a plain pass-through that does not decode; it takes the
 * frame size from VRConfig and hands each frame to the GLView.
 */
package com.ubia.vr;

public class SurfaceDecoder {
	public int mWidth;
	public int mHeight;

	public int SoftDecoderPrePare() {
		mWidth = VRConfig.width;
		mHeight = VRConfig.height;
		return 0;
	}

	/**
	 * codec 1 = H.264, 4 = H.265. Returns 0 when the frame was taken.
	 */
	public int decode(int codec, boolean render, byte[] data, GLView view) {
		if (data == null) {
			return -1;
		}
		mWidth = VRConfig.width;
		mHeight = VRConfig.height;
		if (render && view != null) {
			view.onFrame(mWidth, mHeight);
		}
		return 0;
	}

	public void release() {
	}
}
