// Stand-in for the PRDownloader library's download states, the ones the app uses.
package com.downloader;

public enum Status {
    RUNNING,
    COMPLETED,
    FAILED
}
