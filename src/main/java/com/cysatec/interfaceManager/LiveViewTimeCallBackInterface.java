package com.cysatec.interfaceManager;

/**
 * Receives the live view countdown and the elapsed recording time.
 */
public interface LiveViewTimeCallBackInterface {
	void TimeUTCStatecallback(long timeUTC);
	void saveTimeMsSeccallback(long timeMsec);
}
