package com.lanvilio.fcutter.data.local.db;

import android.content.Context;

import androidx.room.Room;

import com.lanvilio.fcutter.data.local.db.entities.DBKeyValue;

/**
 * Opens the Room database once per process and reads and writes its key-value rows. Room refuses
 * these calls on the main thread.
 */
public class AppDbHelper {

    private static final String DB_NAME = "fcutter.db";

    private static AppDbHelper mInstance;
    private final AppDatabase mAppDatabase;

    private AppDbHelper(Context context) {
        // The database is built from the context of the first caller only; later calls get the
        // same instance whatever context they pass.
        mAppDatabase = Room.databaseBuilder(context, AppDatabase.class, DB_NAME).build();
    }

    /**
     * Synchronized so that two threads calling at once cannot build two databases on the same
     * file.
     */
    public static synchronized AppDbHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppDbHelper(context);
        }
        return mInstance;
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getKeyValue(String key) {
        DBKeyValue keyValue = mAppDatabase.dbUtil().getKeyValue(key);
        return keyValue == null ? null : keyValue.value;
    }

    public void putKeyValue(String key, String value) {
        mAppDatabase.dbUtil().insertKeyValue(new DBKeyValue(key, value));
    }
}
