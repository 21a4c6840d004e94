/*
 * Holds firmware data from a response: firmwareRevision, availableVersion, a progressFlag code, a
 * description and historyRevisionUrl, each with a getter and a setter that returns the object.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespWifiFirmwareBean {

    /**
     * Both revision values are Strings and are never compared here, so deciding whether
     * availableVersion differs from or is newer than firmwareRevision is left to the caller.
     */
    private String firmwareRevision;
    private String availableVersion;
    /**
     * An int code with no constants here; when unset it reads 0.
     */
    private int progressFlag;
    private String description;
    private String historyRevisionUrl;

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public RespWifiFirmwareBean setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
        return this;
    }

    public String getAvailableVersion() {
        return availableVersion;
    }

    public RespWifiFirmwareBean setAvailableVersion(String availableVersion) {
        this.availableVersion = availableVersion;
        return this;
    }

    public int getProgressFlag() {
        return progressFlag;
    }

    public RespWifiFirmwareBean setProgressFlag(int progressFlag) {
        this.progressFlag = progressFlag;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public RespWifiFirmwareBean setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getHistoryRevisionUrl() {
        return historyRevisionUrl;
    }

    public RespWifiFirmwareBean setHistoryRevisionUrl(String historyRevisionUrl) {
        this.historyRevisionUrl = historyRevisionUrl;
        return this;
    }
}
