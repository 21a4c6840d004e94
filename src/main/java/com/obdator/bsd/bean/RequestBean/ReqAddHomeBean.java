/*
 * A request to create a home with a name, address and phone. The constructor takes all three. The
 * token and timestamp come from BaseReqBean.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqAddHomeBean extends BaseReqBean {
    private String name;
    private String address;
    private String phone;

    /**
     * super() runs before these assignments, so the token is loaded and the time taken first.
     */
    public ReqAddHomeBean(String name, String address, String phone) {
        this.name = name;
        this.address = address;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Prints the token, timestamp and all three fields.
     */
    @Override
    public String toString() {
        return "ReqAddHomeBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
