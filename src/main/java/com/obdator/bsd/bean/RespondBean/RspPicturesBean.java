/*
 * Response holding a list of picture strings; the setter keeps the caller's list reference, and
 * toString prints the list through its own toString or prints null.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspPicturesBean {
    private List<String> pictureList;

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    @Override
    public String toString() {
        return "RspPicturesBean{" +
                "pictureList=" + pictureList +
                '}';
    }
}
