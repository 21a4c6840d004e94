/*
 * Stand-in for the camera SDK's video view (com.ubia.IOTC.Monitor, vendor SDK): a plain
 * SurfaceView; the app only uses its holder and visibility.
 */
package com.ubia.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class Monitor extends SurfaceView {

	public Monitor(Context context) {
		super(context);
	}

	public Monitor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
