package com.cysatec.interfaceManager;

/**
 * Receives AV control events of a session.
 */
public interface AVCtrlCallBackInterface {
	void OnAVCtrlCallback(int msgType, int msgLen, int avStatus);
}
