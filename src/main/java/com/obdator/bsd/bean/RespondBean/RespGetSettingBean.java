/*
 * Holds one int setting, uploadVideo, which reads 0 until set; its setter chains.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespGetSettingBean {

	private int uploadVideo;

	public int getUploadVideo() {
		return uploadVideo;
	}

	public RespGetSettingBean setUploadVideo(int uploadVideo) {
		this.uploadVideo = uploadVideo;
		return this;
	}
}
