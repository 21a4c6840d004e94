package com.cysatec.interfaceManager;

import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;

/**
 * Receives cloud video file info and event video results.
 */
public interface LiveCloudVideoCallBackInterface {
	void OnLiveCloudVideoFileCallback(FileInfo fileInfo);
	void OnLiveEventVideoFileCallback(EventResult ev);
}
