// Stand-in for the upload SDK's Configuration (com.qiniu.android.storage), written from the app's callers:
// built with defaults; the stand-in server address comes from the system property lock.server.url.
package com.qiniu.android.storage;

public class Configuration {
    private Configuration() {
    }

    public static class Builder {
        public Configuration build() {
            return new Configuration();
        }
    }
}
