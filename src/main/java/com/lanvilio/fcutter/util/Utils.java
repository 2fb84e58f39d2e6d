package com.lanvilio.fcutter.util;

import com.lanvilio.fcutter.FCApplication;

import java.io.File;

/**
 * File helpers for the games unpacked below the internal files directory, one directory per id.
 */
public class Utils {

    public static File getIntFilesDir() {
        return FCApplication.getInstance().getFilesDir();
    }

    /**
     * Returns the file in dir whose name without its extension is name, or null when there is none.
     */
    public static File findFile(File dir, String name) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is missing or is not a directory.
        if (files != null) {
            for (File file : files) {
                // The name is cut at its first dot: "index.html" and "index.min.js" both match
                // "index". When several files match, the first one listed is returned.
                if (file.getName().split("\\.")[0].equals(name)) {
                    return file;
                }
            }
        }
        return null;
    }

    public static void deleteGame(int id) {
        delete(new File(getIntFilesDir(), String.valueOf(id)));
    }

    private static void delete(File file) {
        // Children are deleted first, because File.delete fails on a directory that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result is ignored, so deleting a missing game does nothing.
        file.delete();
    }
}
