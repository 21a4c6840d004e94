/*
 * Holds one public mutable int cameraStatus, set by the constructor, with a getter and a setter
 * that returns this so calls can chain.
 */
package com.pro;

public class EventVideoSyncContentStatus {


    public int cameraStatus;
    public EventVideoSyncContentStatus(int cameraStatus){
        this.cameraStatus = cameraStatus;
    }
    public  int getCameraStatus() {
        return cameraStatus;
    }
    public EventVideoSyncContentStatus setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
        return this;
    }

}
