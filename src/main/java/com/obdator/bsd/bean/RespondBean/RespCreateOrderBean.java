/*
 * Holds a created order: a long lock space order id plus an Order with seven string fields, from
 * sign to nonceStr. Setters on both classes return their own object, so the outer and inner parts
 * can each be chained, and only Order overrides toString.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespCreateOrderBean {

	/**
	 * Null until setOrder is called; getOrder returns the stored reference itself.
	 */
	private Order order;
	private long lockSpaceOrderId;

	public Order getOrder() {
		return order;
	}

	public RespCreateOrderBean setOrder(Order order) {
		this.order = order;
		return this;
	}

	public long getLockSpaceOrderId() {
		return lockSpaceOrderId;
	}

	public RespCreateOrderBean setLockSpaceOrderId(long lockSpaceOrderId) {
		this.lockSpaceOrderId = lockSpaceOrderId;
		return this;
	}

	/**
	 * A non-static inner class, so an instance needs an enclosing RespCreateOrderBean and is made
	 * as outer.new Order().
	 */
	public class Order {
		private String sign;
		private String prepayId;
		private String partnerId;
		private String appId;
		private String packageValue;
		/**
		 * Kept as a String rather than a number, so it is returned exactly as it was set.
		 */
		private String timeStamp;
		private String nonceStr;

		public String getSign() {
			return sign;
		}

		public Order setSign(String sign) {
			this.sign = sign;
			return this;
		}

		public String getPrepayId() {
			return prepayId;
		}

		public Order setPrepayId(String prepayId) {
			this.prepayId = prepayId;
			return this;
		}

		public String getPartnerId() {
			return partnerId;
		}

		public Order setPartnerId(String partnerId) {
			this.partnerId = partnerId;
			return this;
		}

		public String getAppId() {
			return appId;
		}

		public Order setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public String getPackageValue() {
			return packageValue;
		}

		public Order setPackageValue(String packageValue) {
			this.packageValue = packageValue;
			return this;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public Order setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
			return this;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public Order setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
			return this;
		}

		@Override
		public String toString() {
			// Prints all seven fields in single quotes in declaration order, so unset fields show
			// as 'null'.
			return "Order{" +
					"sign='" + sign + '\'' +
					", prepayId='" + prepayId + '\'' +
					", partnerId='" + partnerId + '\'' +
					", appId='" + appId + '\'' +
					", packageValue='" + packageValue + '\'' +
					", timeStamp='" + timeStamp + '\'' +
					", nonceStr='" + nonceStr + '\'' +
					'}';
		}
	}
}
