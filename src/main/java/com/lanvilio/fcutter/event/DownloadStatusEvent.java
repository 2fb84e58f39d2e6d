package com.lanvilio.fcutter.event;

import com.downloader.Status;

/**
 * Posted on EventBus while a game is set up, with the percent done so far.
 */
public class DownloadStatusEvent {

    public final Status status;
    /**
     * A COMPLETED event always carries 100.
     */
    public final long progressPercent;

    public DownloadStatusEvent(Status status, long progressPercent) {
        this.status = status;
        this.progressPercent = progressPercent;
    }
}
