/*
 * Lists the three payment methods: ALIPAY, WEIXIN and PAYPAL.
 */
package com.service.pay;

public enum PayType {
	ALIPAY,WEIXIN,PAYPAL;
}
