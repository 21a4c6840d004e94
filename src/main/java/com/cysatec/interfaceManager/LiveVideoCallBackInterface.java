/*
 * Declares one live video callback with a data buffer, parameter bytes, their lengths and a long.
 */
package com.cysatec.interfaceManager;

public interface LiveVideoCallBackInterface {
	void OnLiveVideoStateCallback(final int mAvIndex, final int frameType, final int mVideoWidth, final byte[] ddata
			, final int dwDataLen, final byte[] bytParam, final int nParamLen, final long uid);
}
