/*
 * Stand-in for the camera SDK's playback command structure (com.ubia.p4p.stP4PAVCmd, vendor
 * native SDK jar), written from the app's use. command: 0 pause, 1 resume, 2 stop, 7 seek, 9 play.
 */
package com.ubia.p4p;

public class stP4PAVCmd {
	public byte command;
	public int stTimeDay;
	public short reqseq;
	public byte playrecord;
	public byte streamindex;
	public byte withAudio;
	public int param;
}
