/*
 * Pairs a long agreement content id with its content text; both setters return this, so one
 * expression can fill the bean.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespAgreeentBean {

	private long agreementContentId;
	private String content;

	public long getAgreementContentId() {
		return agreementContentId ;
	}

	public RespAgreeentBean setAgreementContentId(long agreementContentId) {
		this.agreementContentId = agreementContentId;
		return this;
	}

	public String getContent() {
		return content;
	}

	public RespAgreeentBean setContent(String content) {
		this.content = content;
		return this;
	}

	@Override
	public String toString() {
		// Quotes only the content, so id 2 with content abc prints
		// RespAgreeentBean{agreementContentId=2, content='abc'}.
		return "RespAgreeentBean{" +
				"agreementContentId=" + agreementContentId +
				", content='" + content + '\'' +
				'}';
	}
}
