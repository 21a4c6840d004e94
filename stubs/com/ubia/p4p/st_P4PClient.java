/*
 * Stand-in for the camera SDK's P2P login structure (com.ubia.p4p.st_P4PClient, vendor native SDK
 * jar), written from the app's use: the caller copies the UID, login id and password into the
 * byte arrays and sets the flags.
 */
package com.ubia.p4p;

public class st_P4PClient {
	public final int UT_DEV_TYPE_BELL = 0;
	public final int UT_DEV_TYPE_WBOX = 1;

	public byte[] devUID = new byte[64];
	public byte[] devLoginID = new byte[64];
	public byte[] devLoginPwd = new byte[64];
	public int devType;
	public byte streamindex;
	public byte zoneID;
	public byte listenOn;
	public byte videoOn;
}
