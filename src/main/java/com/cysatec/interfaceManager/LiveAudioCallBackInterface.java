package com.cysatec.interfaceManager;

/**
 * Receives one live audio frame with its frame info header.
 */
public interface LiveAudioCallBackInterface {
	void OnLiveAudioStateCallback(int avIndex, int frameType, int codecId, byte[] pcm, int len, byte[] frmNo, int frmNoLen);
}
