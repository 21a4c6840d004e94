// Stand-in for the upload SDK's ResponseInfo (com.qiniu.android.http), written from the app's callers: the
// outcome of an upload (HTTP status, or -1 when no request could be made, with an error text).
package com.qiniu.android.http;

public class ResponseInfo {
    private final int statusCode;
    private final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
