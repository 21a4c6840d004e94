/*
 * Stand-in for the camera SDK's renderer settings (com.ubia.vr.VRConfig, vendor SDK): the size of
 * the video being decoded, set by the app from each frame's resolution code.
 */
package com.ubia.vr;

public class VRConfig {
	public static int width;
	public static int height;
}
