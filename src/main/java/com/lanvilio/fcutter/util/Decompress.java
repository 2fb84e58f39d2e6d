package com.lanvilio.fcutter.util;

import com.downloader.Status;
import com.lanvilio.fcutter.event.DownloadStatusEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Unpacks a game's zip into location/id. After each file it posts a RUNNING event with the percent
 * of the zip read so far, and at the end a COMPLETED event; a failure is thrown to the caller.
 */
public class Decompress {

    private final InputStream mInputStream;
    private final File mGameDir;

    public Decompress(InputStream inputStream, int id, String location) {
        mInputStream = inputStream;
        mGameDir = new File(location, String.valueOf(id));
    }

    public void unzip() throws IOException {
        try (ZipInputStream zip = new ZipInputStream(mInputStream)) {
            // Taken before anything is read, as the zip's length. It is at least 1, so the percent
            // never divides by zero.
            long total = Math.max(mInputStream.available(), 1);
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(mGameDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent directories are created because a file entry may come before, or without,
                // an entry for its directory.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, not the end of the zip.
                    for (int read = zip.read(buffer); read > 0; read = zip.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                }
                // For example, with total 10000 and 2500 bytes still available: 7500 * 100 / 10000
                // = 75.
                long percent = (total - mInputStream.available()) * 100 / total;
                EventBus.getDefault().post(new DownloadStatusEvent(Status.RUNNING, percent));
            }
        }
        // Posted only after the stream is closed. An IOException skips it.
        EventBus.getDefault().post(new DownloadStatusEvent(Status.COMPLETED, 100));
    }
}
