/*
 * Write-only binding request: setters fill the app, token and code strings and a checked flag,
 * which stays false unless setChecked(true) is called.
 */
package cn.sylato.bean.json;

/**
 * WeChat account binding request.
 */
public class WxBindBean {
    private String app;
    private String token;
    private String code;
    private boolean checked;

    public void setApp(String app) {
        this.app = app;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
