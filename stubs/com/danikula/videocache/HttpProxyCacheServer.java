// Stand-in for the video cache library's HttpProxyCacheServer (com.danikula.videocache), written from the
// app's callers: they only build it (with a maximum cache size) and keep it; no playback goes through it.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private HttpProxyCacheServer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxCacheSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
