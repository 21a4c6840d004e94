/*
 * Holds one mutable int wifiStatus, set by the constructor. setWifiStatus returns this so calls
 * can chain.
 */
package com.pro;

public class EvenBusWifiSingal {

    public  int wifiStatus;


    public EvenBusWifiSingal(int wifiStatus){
        this.wifiStatus = wifiStatus;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public EvenBusWifiSingal setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
        return this;
    }


}
