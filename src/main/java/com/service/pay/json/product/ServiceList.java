package com.service.pay.json.product;

import java.io.Serializable;
import java.util.List;

/**
 * One service of the pay server's service list ("Ucloud", "FaceID", "Alexa" ...) with its
 * products; also the body of the service list request (uuid, iap).
 */
public class ServiceList implements Serializable {
    private long uuid;
    private boolean iap;
    private String ident;
    private List<Products> products;

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setIap(boolean iap) {
        this.iap = iap;
    }

    public String getIdent() {
        return ident;
    }

    public List<Products> getProducts() {
        return products;
    }
}
