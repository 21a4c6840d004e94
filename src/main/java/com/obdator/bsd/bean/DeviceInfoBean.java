/*
 * Carries a hint text, an optional argument string and an int type for one device-info entry, with
 * plain getters and setters and a toString that lists all three values.
 */
package com.obdator.bsd.bean;

public class DeviceInfoBean {

    // Fields
    private String mHint;
    private String mArgument;
    private int mType;

    // Constructors
    public DeviceInfoBean() {
    }

    /**
     * The constructors chain downward: this form passes a null argument, and the two-argument form
     * passes type 0, so new DeviceInfoBean("x") ends with mHint "x", mArgument null and mType 0.
     */
    public DeviceInfoBean(String hint) {
        this(hint, null);
    }

    public DeviceInfoBean(String hint, String argument) {
        this(hint, argument, 0);
    }

    public DeviceInfoBean(String hint, String argument, int type) {
        mHint = hint;
        mArgument = argument;
        mType = type;
    }

    // Getter & Setter
    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        this.mHint = hint;
    }

    public String getArgument() {
        return mArgument;
    }

    public void setArgument(String argument) {
        this.mArgument = argument;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "mHint='" + mHint + '\'' +
                ", mArgument='" + mArgument + '\'' +
                ", mType=" + mType +
                '}';
    }
}
