// Stand-in for the PRDownloader library's configuration: it holds the settings FCApplication gives.
package com.downloader;

public class PRDownloaderConfig {

    private boolean databaseEnabled;
    /**
     * Unset timeouts stay 0 in this stub, whereas the library's builder starts them at nonzero
     * defaults.
     */
    private int readTimeout;
    private int connectTimeout;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final PRDownloaderConfig config = new PRDownloaderConfig();

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            config.databaseEnabled = databaseEnabled;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            config.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            config.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return config;
        }
    }
}
