/*
 * Stand-in for the camera SDK's push subscription API (com.ubia.IOTC.EventNotify, native in the
 * vendor SDK), written from the app's calls: nothing is subscribed, so unsubscribing succeeds.
 */
package com.ubia.IOTC;

public class EventNotify {

	public static int UBIE_UnSubscribe(String uid) {
		return 0;
	}
}
