/*
 * Holds one public mutable int cameraStatus, set by the constructor. setCameraStatus returns this
 * so calls can chain.
 */
package com.pro;

public class EventVideoContentStatus {


    public int cameraStatus;
    public EventVideoContentStatus(int cameraStatus){
        this.cameraStatus = cameraStatus;
    }
    public  int getCameraStatus() {
        return cameraStatus;
    }
    public EventVideoContentStatus setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
        return this;
    }

}
