// Stand-in for the PRDownloader library, which no registry here serves: it keeps the
// configuration that the app hands over at start; the app itself downloads nothing.
package com.downloader;

import android.content.Context;

public class PRDownloader {

    private static PRDownloaderConfig config;

    /**
     * Stores the config but ignores context, unlike the library.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }
}
