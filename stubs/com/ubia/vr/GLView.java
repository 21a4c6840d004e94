/*
 * Stand-in for the camera SDK's OpenGL video view (com.ubia.vr.GLView, vendor SDK), written from
 * the app's calls: a plain SurfaceView that renders nothing. It keeps the display settings the app
 * sets and the size of the last frame, and getBitmap returns a blank bitmap of that size.
 */
package com.ubia.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.sylato.bean.DeviceInfo;

public class GLView extends SurfaceView implements SurfaceHolder.Callback {
	private DeviceInfo device;
	private int cameraPutModel;
	private int hardwarePkg;
	private boolean horizontal;
	private int rotate;
	private volatile int frameWidth;
	private volatile int frameHeight;

	public GLView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public GLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void attachDevice(DeviceInfo device) {
		this.device = device;
	}

	public void deAttachDevice() {
		device = null;
		frameWidth = 0;
		frameHeight = 0;
	}

	public void setCameraPutModel(int model) {
		cameraPutModel = model;
	}

	public void setCameraHardware_pkg(int pkg) {
		hardwarePkg = pkg;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void setRotate(int degrees) {
		rotate = degrees;
	}

	/**
	 * 1 zooms in and 0 zooms out; nothing is rendered, so there is nothing to zoom.
	 */
	public void zoom(int direction) {
	}

	public void stopZoom() {
	}

	/**
	 * A blank bitmap of the last frame's size, or null before the first frame.
	 */
	public Bitmap getBitmap() {
		if (frameWidth <= 0 || frameHeight <= 0) {
			return null;
		}
		return Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
	}

	void onFrame(int width, int height) {
		frameWidth = width;
		frameHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
