/*
 * Holds an int result and a msg string with chaining setters; with no toString override, printing
 * it shows the default class-name-and-hash form from Object.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespCheckCancelConditionBean {

	private int result;
	private String msg;

	public int getResult() {
		return result;
	}

	public RespCheckCancelConditionBean setResult(int result) {
		this.result = result;
		return this;
	}

	public String getMsg() {
		return msg;
	}

	public RespCheckCancelConditionBean setMsg(String msg) {
		this.msg = msg;
		return this;
	}
}
