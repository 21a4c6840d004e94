/*
 * Holds one int tradeState, which is 0 until set; RespOrders keeps its tradeState as a String.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespOrderStateBean {

	private int tradeState;

	public int getTradeState() {
		return tradeState;
	}

	public RespOrderStateBean setTradeState(int tradeState) {
		this.tradeState = tradeState;
		return this;
	}
}
