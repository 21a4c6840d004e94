/*
 * Holds a list of orders, each a RespOrders with ten String fields running from order number to
 * end time. The outer bean only stores the list reference. Numeric-looking values such as money
 * and duration stay text, so no parsing or sorting happens here.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RespOrdersBean {
	/**
	 * Public and also reachable through the accessors; it is null until set, so code that iterates
	 * it must expect null.
	 */
	public List<RespOrders> orders;


	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean too.
	 */
	public List<RespOrders> getOrders() {
		return orders;
	}

	public RespOrdersBean setOrders(List<RespOrders> orders) {
		this.orders = orders;
		return this;
	}

	/**
	 * A non-static inner class, so each order is created through an enclosing RespOrdersBean
	 * instance as outer.new RespOrders().
	 */
	public class RespOrders {

		private String orderNum;
		private String orderSource;
		private String transactionId;
		/**
		 * A String here, unlike the int tradeState in RespOrderStateBean, so comparing the two
		 * needs a conversion.
		 */
		private String tradeState;
		private String money;
		private String mealName;
		private String platform;
		private String accountingTime;
		private String duration;
		private String endTime;

		public String getOrderNum() {
			return orderNum;
		}

		public RespOrders setOrderNum(String orderNum) {
			this.orderNum = orderNum;
			return this;
		}

		public String getOrderSource() {
			return orderSource;
		}

		public RespOrders setOrderSource(String orderSource) {
			this.orderSource = orderSource;
			return this;
		}

		public String getTransactionId() {
			return transactionId;
		}

		public RespOrders setTransactionId(String transactionId) {
			this.transactionId = transactionId;
			return this;
		}

		public String getTradeState() {
			return tradeState;
		}

		public RespOrders setTradeState(String tradeState) {
			this.tradeState = tradeState;
			return this;
		}

		public String getMoney() {
			return money;
		}

		public RespOrders setMoney(String money) {
			this.money = money;
			return this;
		}

		public String getMealName() {
			return mealName;
		}

		public RespOrders setMealName(String mealName) {
			this.mealName = mealName;
			return this;
		}

		public String getPlatform() {
			return platform;
		}

		public RespOrders setPlatform(String platform) {
			this.platform = platform;
			return this;
		}

		public String getAccountingTime() {
			return accountingTime;
		}

		public RespOrders setAccountingTime(String accountingTime) {
			this.accountingTime = accountingTime;
			return this;
		}

		public String getDuration() {
			return duration;
		}

		public RespOrders setDuration(String duration) {
			this.duration = duration;
			return this;
		}

		public String getEndTime() {
			return endTime;
		}

		public RespOrders setEndTime(String endTime) {
			this.endTime = endTime;
			return this;
		}
	}
}
