/*
 * Holds an id, a token, a reflash_key and a time, all as Strings with chaining setters and no
 * validation.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespLancesBean {

	private String id;
	private String token;
	private String reflash_key;
	/**
	 * A String rather than a number, so no parsing or time arithmetic happens here; it is null
	 * until set.
	 */
	private String time;

	public String getId() {
		return id;
	}

	public RespLancesBean setId(String id) {
		this.id = id;
		return this;
	}

	public String getToken() {
		return token;
	}

	public RespLancesBean setToken(String token) {
		this.token = token;
		return this;
	}

	public String getReflash_key() {
		return reflash_key;
	}

	public RespLancesBean setReflash_key(String reflash_key) {
		this.reflash_key = reflash_key;
		return this;
	}

	public String getTime() {
		return time;
	}

	public RespLancesBean setTime(String time) {
		this.time = time;
		return this;
	}
}
