/*
 * Request carrying a media name string; the chaining setter stores it unchecked, so null or empty
 * names pass straight through.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqOssUrlBean extends BaseReqBean {

    private String mediaName;

    public String getMediaName() {
        return mediaName;
    }

    public ReqOssUrlBean setMediaName(String mediaName) {
        this.mediaName = mediaName;
        return this;
    }
}
