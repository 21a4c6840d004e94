/*
 * Write-only request bean: setters fill the account, method, phone and platform fields, and there
 * are no getters, so the values leave the object only through direct field access; an unset
 * platform stays 0.
 */
package cn.sylato.bean.json;

/**
 * The phone's brand, model and Android level sent with a request.
 */
public class MobileInfo {
    private String account;
    private String method;
    private String brand;
    private String model;
    private int platform;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
