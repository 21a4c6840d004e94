/*
 * Holds one mutable int status. getCameraStatus and setCameraStatus read and write connectStatus,
 * and the setter returns this for chaining.
 */
package com.pro;

public class EvenBusRefreshVideo {

    public  int connectStatus;


    public EvenBusRefreshVideo(int connectStatus){
        this.connectStatus = connectStatus;
    }

    public int getCameraStatus() {
        return connectStatus;
    }

    public EvenBusRefreshVideo setCameraStatus(int connectStatus) {
        this.connectStatus = connectStatus;
        return this;
    }


}
