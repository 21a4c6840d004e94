package com.cysatec.interfaceManager;

/**
 * Receives cloud video download progress.
 */
public interface DownloadCallBackInterface {
	void OnCloudVideoDownloadState(int curPos, int sum);
}
