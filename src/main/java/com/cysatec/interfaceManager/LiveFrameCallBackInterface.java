package com.cysatec.interfaceManager;

import com.cysatec.AVFrame;

/**
 * Receives each decoded live or playback frame.
 */
public interface LiveFrameCallBackInterface {
	void onFrameInfoCallback(int avIndex, AVFrame avFrame, int pFrmNo, boolean b);
}
