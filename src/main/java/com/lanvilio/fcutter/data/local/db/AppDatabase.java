/*
 * Room database declaration that exposes one DAO accessor for the key-value table.
 */
package com.lanvilio.fcutter.data.local.db;

import androidx.room.RoomDatabase;

import com.lanvilio.fcutter.data.local.db.dao.DBUtil;

public abstract class AppDatabase extends RoomDatabase {

    public abstract  DBUtil dbUtil();

}
