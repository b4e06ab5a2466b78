// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local proxy here, so getProxyUrl hands
// back the url itself and the player streams it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /** The cache size has no effect without a proxy. */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
