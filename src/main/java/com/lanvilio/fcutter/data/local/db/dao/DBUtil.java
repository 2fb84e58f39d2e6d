/*
 * Declares the key-value table's two operations, a lookup by key and an insert that overwrites,
 * which DBUtil_Impl carries out as SQL.
 */
package com.lanvilio.fcutter.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanvilio.fcutter.data.local.db.entities.DBKeyValue;

@Dao
public interface DBUtil {

    /**
     * The key is the primary key, so at most one row matches.
     */
    @Query("SELECT * FROM DBKeyValue WHERE `key` = :key")
    DBKeyValue getKeyValue(String key);

    /**
     * A row whose key exists already is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKeyValue(DBKeyValue keyValue);
}
