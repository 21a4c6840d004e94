/*
 * Request body that pairs the inherited token with an integer type and an optional extract value.
 * TYPE_APP and TYPE_LOCK are the named type values declared here, and toString prints the token
 * but leaves out clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUploadTokenBean extends BaseReqBean {

    public static final int TYPE_APP = 1;
    public static final int TYPE_LOCK = 2;

    private int type;
    /**
     * This is a boxed Integer, so it stays null until it is set, whereas the primitive type field
     * defaults to 0.
     */
    private Integer extract;

    @Override
    public String toString() {
        return "ReqUploadTokenBean{" +
                "token='" + token + '\'' +
                ", type=" + type +
                ", extract=" + extract +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getExtract() {
        return extract;
    }

    public void setExtract(Integer extract) {
        this.extract = extract;
    }
}
