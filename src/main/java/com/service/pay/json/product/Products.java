package com.service.pay.json.product;

import java.io.Serializable;

/**
 * One product of a service: its id, the days it buys and its price in dollars and yuan.
 */
public class Products implements Serializable {
    private int id;
    private int days;
    public double amount_usd;
    public double amount_cny;

    public int getId() {
        return id;
    }

    public int getDays() {
        return days;
    }
}
