/*
 * Holds three independent strings, title, helpUrl and preview, filled through setters after the
 * implicit no-argument constructor; each stays null until set. toString wraps every value in
 * single quotes, so a null field prints as 'null'.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspVideoHelpBean {
    private String title;
    private String helpUrl;
    private String preview;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    @Override
    public String toString() {
        return "RspVideoHelpBean{" +
                "title='" + title + '\'' +
                ", helpUrl='" + helpUrl + '\'' +
                ", preview='" + preview + '\'' +
                '}';
    }
}
