/*
 * Holds one url string that is public and also set through a chaining setter; toString prints it
 * quoted, for example RespOssUrlBean{url='x'}.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespOssUrlBean {

	public String url;

	public String getUrl() {
		return url;
	}

	public RespOssUrlBean setUrl(String url) {
		this.url = url;
		return this;
	}

	@Override
	public String toString() {
		return "RespOssUrlBean{" +
				"url='" + url + '\'' +
				'}';
	}
}
