// Stand-in for PRDownloader's PRDownloaderConfig: timeouts (ms) for the connection and reads.
package com.downloader;

public class PRDownloaderConfig {
    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(Builder b) {
        readTimeout = b.readTimeout;
        connectTimeout = b.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        int readTimeout = 20_000;
        int connectTimeout = 20_000;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** Downloads here always start from the first byte, so nothing is kept. */
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
