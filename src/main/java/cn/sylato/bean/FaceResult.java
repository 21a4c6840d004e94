/*
 * Mutable pair of a face name and its thumbnail reference, with plain getters and setters and no
 * checks on either value.
 */
package cn.sylato.bean;

/**
 * One face of the AI face library.
 */
public class FaceResult {
    private String faceName;
    private String faceThumburl;

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getFaceThumburl() {
        return faceThumburl;
    }

    public void setFaceThumburl(String faceThumburl) {
        this.faceThumburl = faceThumburl;
    }
}
