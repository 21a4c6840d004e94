/*
 * Describes one fingerprint entry with a number, a name, a status, an optional TextView and a
 * fingerprint id, and implements Parcelable so it can be passed through an Android Parcel. Only
 * num and name are written and read by the parcel code, in that order. After a round trip, status,
 * view and fingerprintId come back as 0, null and 0. The TextView reference lets a caller tie an
 * entry to a view on screen.
 */
package com.obdator.bsd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

public class FingerNameAndNumBean implements Parcelable{
    private int num;
    private String name;
    private int status;   /*1 working   2 not working*/
    /**
     * Held only in memory; it is not parcelled, so it is null on any copy rebuilt from a Parcel.
     */
    private TextView view;
    private long fingerprintId;

    public FingerNameAndNumBean() {
    }

    public FingerNameAndNumBean(int num, String name, int status) {
        this(num,name,status,null);
    }

    public FingerNameAndNumBean(int num, String name, int status, TextView view) {
        this.num = num;
        this.name = name;
        this.status = status;
        this.view = view;
    }

    /**
     * Reads the int first and then the String, the same order writeToParcel writes them; changing
     * one side without the other shifts every read.
     */
    protected FingerNameAndNumBean(Parcel in) {
        num = in.readInt();
        name = in.readString();
    }

    public static final Creator<FingerNameAndNumBean> CREATOR = new Creator<FingerNameAndNumBean>() {
        @Override
        public FingerNameAndNumBean createFromParcel(Parcel in) {
            return new FingerNameAndNumBean(in);
        }

        @Override
        public FingerNameAndNumBean[] newArray(int size) {
            return new FingerNameAndNumBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    /**
     * Returns this so a status change can be chained, while the other setters here return void.
     */
    public FingerNameAndNumBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TextView getView() {
        return view;
    }

    public void setView(TextView view) {
        this.view = view;
    }

    public long getFingerprintId() {
        return fingerprintId;
    }

    public void setFingerprintId(long fingerprintId) {
        this.fingerprintId = fingerprintId;
    }

    @Override
    public String toString() {
        return "FingerNameAndNumBean{" +
                "num=" + num +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", view=" + view +
                ", fingerprintId=" + fingerprintId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        dest.writeString(name);
    }
}
