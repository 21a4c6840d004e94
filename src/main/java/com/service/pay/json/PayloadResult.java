package com.service.pay.json;

import java.io.Serializable;

/**
 * Body of the verify-order request: the trade number and the payment's receipt.
 */
public class PayloadResult implements Serializable {
    private String trade_no;
    private String payload;
}
